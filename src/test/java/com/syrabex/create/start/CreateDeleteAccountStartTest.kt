package com.syrabex.create.start

import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.views.activities.AccountsInfoActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Delete account (signed in): My account's form offers "Delete my account" (the data set's `showDeleteAccountButton`);
 * a tap asks first, with the data set's `deleteAccountPrompt`: "Cancel" keeps the account, "Delete account" deletes it
 * on the stand-in and signs out to a guest, after which the account can't sign in. The test signs up an account of its
 * own, as the data set's is shared by the other tests.
 */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start draws: the form's views get their real sizes
class CreateDeleteAccountStartTest {
    @Test
    fun deleteMyAccountAsksFirstThenDeletesIt() {
        val start = startOnHome()
        try {
            start.openSignIn().run("tap:Create account;tap:E-mail;type:$ADDRESS;tap:Password;type:$PASSWORD")
            start.run("tap:password_confirm_input;type:$PASSWORD;tap:Create account")
            repeat(20) { if (start.activity !is AccountsInfoActivity) start.step("wait:1") }
            start.step("back")
            start.backOnHome().run("tap:More;tap:My account;tap:Edit;tap:Delete my account")
            val prompt = start.waitFor("Delete your account?")
            assertTrue(prompt.toString(), prompt.containsAll(listOf("Delete your account?", "Delete account", "Cancel")))

            start.run("tap:Cancel")
            assertFalse(start.texts().toString(), start.texts().contains("Delete your account?"))

            start.run("tap:Delete my account;tap:Delete account")
            val deleted = start.waitFor("Account deleted")
            assertTrue(deleted.toString(), deleted.contains("Account deleted"))
            start.run("tap:OK")
            start.backOnHome().openSignIn().run("type:$ADDRESS;tap:Password;type:$PASSWORD;tap:Log in")
            val refused = start.waitFor("No account with this e-mail address")
            assertTrue(refused.toString(), refused.contains("No account with this e-mail address"))
        } finally {
            start.end()
        }
    }

    private companion object {
        const val ADDRESS = "leaving@rally.example"
        const val PASSWORD = "tarmac-2026"
    }
}
