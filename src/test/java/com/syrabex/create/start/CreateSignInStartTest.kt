package com.syrabex.create.start

import com.syrabex.create.CreateApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * E-mail sign-in, reached as a guest reaches it (Subscriptions asks a guest to sign in): a wrong password is refused with
 * the program's text, the right one signs in (More then offers Profiles, and no "Sign in").
 */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start draws: the text fields and buttons get their real sizes
class CreateSignInStartTest {
    @Test
    fun wrongPasswordIsRefusedThenTheRightOneSignsIn() {
        val start = startOnHome()
        try {
            start.openSignIn().run("type:driver@rally.example;tap:Password;type:gravel;tap:Log in")
            val refused = start.waitFor("Wrong e-mail address or password")
            assertTrue(refused.toString(), refused.contains("Wrong e-mail address or password"))
            // The password field now reads "gravel-2026", the account's password.
            start.run("tap:Password;type:-2026;tap:Log in")
            start.backFromSignIn().step("tap:More")
            val texts = start.texts()
            // Signed in: the panel now offers the account's profiles, and nothing offers to sign in again.
            assertTrue(texts.toString(), texts.contains("Profiles"))
            assertFalse(texts.toString(), texts.contains("Sign in"))
        } finally {
            start.end()
        }
    }
}
