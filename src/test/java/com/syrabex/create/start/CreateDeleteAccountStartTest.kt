package com.syrabex.create.start

import com.syrabex.create.CreateApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Delete account (signed in): My account's form offers "Delete my account" (the data set's `showDeleteAccountButton`);
 * a tap asks first, with the data set's `deleteAccountPrompt` (the stand-in's account is shared by the other tests, so
 * nothing is deleted here).
 */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start draws: the form's views get their real sizes
class CreateDeleteAccountStartTest {
    @Test
    fun deleteMyAccountAsksFirst() {
        val start = startOnHome()
        try {
            start.signIn().run("tap:More;tap:My account;tap:Edit;tap:Delete my account")
            val prompt = start.waitFor("Delete your account?")
            assertTrue(prompt.toString(), prompt.containsAll(listOf("Delete your account?", "Delete account", "Cancel")))
        } finally {
            start.end()
        }
    }
}
