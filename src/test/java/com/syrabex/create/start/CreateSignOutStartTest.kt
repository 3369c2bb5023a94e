package com.syrabex.create.start

import com.syrabex.create.CreateApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** Sign-out: the More panel's "Sign out" asks first ("Cancel" keeps the user signed in), then signs out to a guest's home screen. */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start draws: the popup's buttons get their real sizes
class CreateSignOutStartTest {
    @Test
    fun cancelKeepsTheUserSignedInAndSignOutLeavesAGuest() {
        val start = startOnHome()
        try {
            start.signIn().openMore().run("tap:Sign out;tap:Cancel")
            assertTrue(start.texts().toString(), start.texts().count { it == "Sign out" } == 1) // the panel's entry, no popup
            start.step("tap:Sign out")
            val signedIn = start.activity
            // The popup's own button (the window on top is tapped first).
            start.step("tap:Sign out")
            repeat(20) { if (start.activity === signedIn) start.step("wait:1") }
            start.backOnHome().openMore()
            val texts = start.texts()
            assertTrue(texts.toString(), texts.contains("Subscriptions"))
            assertFalse(texts.toString(), texts.contains("Sign out"))
        } finally {
            start.end()
        }
    }
}
