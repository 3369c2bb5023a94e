package com.syrabex.create.start

import com.syrabex.create.CreateApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** E-mail sign-in: a wrong password is refused with the program's text, the right one signs in (More then offers Profiles). */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start draws: the text fields and buttons get their real sizes
class CreateSignInStartTest {
    @Test
    fun wrongPasswordIsRefusedThenTheRightOneSignsIn() {
        val start = startOnHome()
        try {
            start.run("tap:More;tap:Sign in;type:driver@rally.example;tap:Password;type:gravel;tap:Log in")
            val refused = start.waitFor("Wrong e-mail address or password")
            assertTrue(refused.toString(), refused.contains("Wrong e-mail address or password"))
            // The password field now reads "gravel-2026", the account's password.
            start.run("tap:Password;type:-2026;tap:Log in")
            start.backOnHome().step("tap:More")
            val texts = start.texts()
            // Signed in: the panel now offers the account's profiles.
            assertTrue(texts.toString(), texts.contains("Profiles"))
        } finally {
            start.end()
        }
    }
}
