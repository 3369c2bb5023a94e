package com.syrabex.create.start

import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.views.activities.TrustedAuthLoginActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The web sign-in (the page the stand-in serves at the identity block's authorize address): the sign-in screen's
 * "Sign in with Google" leads to it and signs in; once the session has ended (the stand-in's
 * create.standin.sessionSeconds), the next token refresh (a request of Home's rails) is refused, the session-expired
 * popup shows on Home and its "Sign in" opens the web sign-in again, where a wrong password is refused and the right
 * one signs in.
 */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreateWebSignInStartTest {
    @Test
    fun anEndedSessionIsSignedInAgainOnTheWebPage() {
        System.setProperty("create.standin.sessionSeconds", "15")
        val start = startOnHome()
        try {
            start.openSignIn().run("tap:Sign in with Google;wait:2")
            assertTrue(start.texts().toString(), start.texts().any { it.contains("stands in for Google's sign-in") })
            start.run("tap:email;type:driver@rally.example;tap:password;type:gravel-2026;tap:Sign in;wait:3").backOnHome()
            // After the session's end, Home's rails' next request refreshes the token first: refused, so the popup shows.
            start.run("wait:15")
            start.waitFor("Session expired")
            start.run("tap:Sign in;wait:3")
            assertEquals(TrustedAuthLoginActivity::class.java, start.activity?.javaClass)
            start.run("tap:email;type:driver@rally.example;tap:password;type:gravel;tap:Sign in")
            assertTrue(start.texts().toString(), "Wrong e-mail address or password." in start.texts())
            start.run("tap:password;type:gravel-2026;tap:Sign in;wait:5")
            repeat(10) { if (start.activity is TrustedAuthLoginActivity) start.step("wait:1") }
            // Back on Home (closing the device's notices).
            start.backOnHome().run("tap:More")
            assertTrue(start.texts().toString(), start.texts().containsAll(listOf("Profiles", "Sign out")))
        } finally {
            System.clearProperty("create.standin.sessionSeconds")
            start.end()
        }
    }
}
