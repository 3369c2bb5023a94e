package com.syrabex.create.start

import com.syrabex.create.CreateApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Forgot password: for a known address the stand-in sends the reset link and the screen says where it went and whom to ask. */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start draws: the text fields and buttons get their real sizes
class CreateForgotPasswordStartTest {
    @Test
    fun knownAddressGetsTheResetLink() {
        val start = startOnHome()
        try {
            start.openSignIn().run("tap:Forgot password?;type:driver@rally.example;tap:Send e-mail")
            val texts = start.waitFor("Check your e-mail")
            assertTrue(texts.toString(), texts.contains("Check your e-mail"))
            assertTrue(texts.toString(), texts.contains("driver@rally.example."))
            // The contact line fills its own placeholder (it showed the link text with "{email.}" when it had no text).
            assertTrue(texts.toString(), texts.contains("Still no e-mail? Please contact us."))
        } finally {
            start.end()
        }
    }
}
