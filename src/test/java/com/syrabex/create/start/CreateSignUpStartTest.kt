package com.syrabex.create.start

import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.util.TrustedAuthUtil
import com.syrabex.create.mvvm.views.activities.AccountsInfoActivity
import com.syrabex.create.mvvm.views.activities.HomeActivity
import com.syrabex.create.mvvm.views.activities.SignUpActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Sign-up: "Create account" with a new address creates the account on the stand-in and signs in with it; with profiles
 * configured the program then asks for the account's details. The form's terms and privacy links open their pages. None of these screens shows a cast button (the data set
 * allows no casting).
 */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start draws: the text fields and buttons get their real sizes
class CreateSignUpStartTest {
    @Test
    fun newAddressCreatesTheAccountAndSignsIn() {
        val start = startOnHome()
        try {
            start.openSignIn()
            start.assertNoCastButton()
            start.run("tap:Create account")
            start.assertNoCastButton()
            start.assertShows("Sign up with Apple", "Sign up with Facebook", "Sign up with Google")
            start.run("tap:E-mail;type:newdriver@rally.example;tap:Password;type:tarmac-2026")
            // The confirm field's hint now says what it lacks: it is tapped by its name.
            start.run("tap:password_confirm_input;type:tarmac-2026;tap:Create account")
            repeat(20) { if (start.activity !is AccountsInfoActivity) start.step("wait:1") }
            assertEquals(start.texts().toString(), AccountsInfoActivity::class.java, start.activity?.javaClass)
            start.assertNoCastButton()
        } finally {
            start.end()
        }
    }

    /** The sign-up's own login, which passes no listener, is refused (a wrong password here): the screen stays. */
    @Test
    fun aRefusedLoginWithoutAListenerLeavesTheScreen() = onHome { start ->
        val activity = start.activity!!
        TrustedAuthUtil(activity, activity.application).doLogin("driver@rally.example", "gravel", "mpx", null)
        start.step("wait:8") // the client tries a refused request four times, over some 4 s
        assertEquals(HomeActivity::class.java, start.activity?.javaClass)
    }

    /** The agreement's links (spans of one text) open the terms and privacy pages in the browser; back keeps the form. */
    @Test
    fun termsAndPrivacyLinksOpenTheirPages() = onHome { start ->
        start.openSignIn().run("tap:Create account;tap:E-mail;type:newdriver@rally.example")
        for ((link, row) in listOf("Terms of use" to "The streams are for private viewing only.",
                "Privacy policy" to "We keep your e-mail address and your viewing progress to run the service.")) {
            start.step("tap:$link")
            assertTrue(start.texts().toString(), start.waitFor(row).contains(row))
            start.step("back")
            assertEquals(SignUpActivity::class.java, start.activity?.javaClass)
            assertTrue(start.texts().toString(), start.texts().contains("newdriver@rally.example"))
        }
    }
}
