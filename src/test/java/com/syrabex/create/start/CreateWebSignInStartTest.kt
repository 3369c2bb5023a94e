package com.syrabex.create.start

import android.view.View
import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.views.activities.HomeActivity
import com.syrabex.create.mvvm.views.activities.MyAccountActivity
import com.syrabex.create.mvvm.views.activities.TrustedAuthLoginActivity
import com.syrabex.createv2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The web sign-in (the page the stand-in serves at the identity block's authorize address): the sign-in screen's
 * "Sign in with Google" leads to it and signs in; once the session has ended (the stand-in's
 * create.standin.sessionSeconds), the next token refresh (Home's rails' or My account's request) is refused, the
 * session-expired popup shows and its "Sign in" opens the web sign-in again, where a wrong password is refused and the right
 * one signs in.
 */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreateWebSignInStartTest {
    @Test
    fun anEndedSessionIsSignedInAgainOnTheWebPage() {
        System.setProperty("create.standin.sessionSeconds", "30")
        val start = startOnHome()
        try {
            start.openSignIn().run("tap:Sign in with Google;wait:2")
            assertTrue(start.texts().toString(), start.texts().any { it.contains("stands in for Google's sign-in") })
            // The page opens over the sign-in screen: its web view has room, and the form's "Log in" lies under it.
            assertTrue(start.activity!!.findViewById<View>(R.id.trusted_auth_holder).height > 0 && !start.shows("Log in"))
            // A mistyped letter is deleted (key:DEL) and typed again.
            start.run("tap:email;type:driver@rally.examplw;key:DEL;type:e")
            assertTrue(start.texts().toString(), "driver@rally.example" in start.texts())
            start.run("tap:password;type:gravel-2026;tap:Sign in;wait:3").backOnHome()
            // After the session's end, the next request refreshes the token first: refused, so the popup shows. Home's
            // rails ask when its notices close, on Home if the session has ended by then; else My account asks.
            start.run("wait:30")
            val onAccount = "Session expired" !in start.texts()
            if (onAccount) start.run("tap:More;tap:My account")
            start.waitFor("Session expired")
            start.run("tap:Sign in;wait:3")
            assertEquals(TrustedAuthLoginActivity::class.java, start.activity?.javaClass)
            start.run("tap:email;type:driver@rally.example;tap:password;type:gravel;tap:Sign in")
            assertTrue(start.texts().toString(), "Wrong e-mail address or password." in start.texts())
            start.run("tap:password;type:gravel-2026;tap:Sign in;wait:5")
            repeat(10) { if (start.activity is TrustedAuthLoginActivity) start.step("wait:1") }
            // Back on the screen of the popup (closing the device's notices): My account shows the account again.
            while (start.texts().contains("OK")) start.step("tap:OK")
            if (onAccount) {
                assertEquals(MyAccountActivity::class.java, start.activity?.javaClass)
                start.waitFor("driver@rally.example").let { texts ->
                    assertTrue(texts.toString(), listOf("Rally Driver", "driver@rally.example").all { it in texts && start.shows(it) })
                }
            }
            if (start.activity !is HomeActivity) start.run("back")
            start.backOnHome().openMore()
            assertTrue(start.texts().toString(), start.texts().containsAll(listOf("Profiles", "Sign out")))
        } finally {
            System.clearProperty("create.standin.sessionSeconds")
            start.end()
        }
    }
}
