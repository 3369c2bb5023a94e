package com.syrabex.create.start

import android.graphics.Rect
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.syrabex.create.CreateApp
import com.syrabex.createv2.R
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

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
            // The popup that asks a guest to sign in shows its text and buttons on its card; the sign-in screen its
            // social buttons, each with its text.
            start.run("tap:More;tap:Subscriptions;tap:Select")
            start.assertShows("Sign in or create an account to subscribe.", "positive_bt", "Create account")
            val popup = ShadowDialog.getLatestDialog()
            val (card, text) = listOf(R.id.pop_up_layout, R.id.pop_up_description).map { Rect().also { rect -> popup.findViewById<View>(it).getGlobalVisibleRect(rect) } }
            assertTrue("$text on $card", card.contains(text))
            start.step("tap:positive_bt")
            start.assertShows("Sign in with Facebook", "Sign in with Apple", "Sign in with Google")
            // Each text reads on the fill the code gives its button.
            listOf(R.id.facebookSignUp_bt to R.id.facebookSignUp_tv, R.id.appleSignUp_bt to R.id.appleSignUp_tv, R.id.googleSignUp_bt to R.id.googleSignUp_tv).forEach { (button, label) ->
                val colour = start.activity!!.findViewById<TextView>(label).currentTextColor
                val fill = (start.activity!!.findViewById<View>(button).background as GradientDrawable).color!!.defaultColor
                assertTrue(Integer.toHexString(colour) + " on " + Integer.toHexString(fill), ColorUtils.calculateContrast(colour, fill) >= 3.0)
            }
            start.run("type:driver@rally.example;tap:Password;type:gravel;tap:Log in")
            val refused = start.waitFor("Wrong e-mail address or password")
            assertTrue(refused.toString(), refused.contains("Wrong e-mail address or password"))
            // The password field now reads "gravel-2026", the account's password.
            start.run("tap:Password;type:-2026;tap:Log in")
            start.backFromSignIn().openMore()
            val texts = start.texts()
            // Signed in: the panel now offers the account's profiles, and nothing offers to sign in again.
            assertTrue(texts.toString(), texts.contains("Profiles"))
            assertFalse(texts.toString(), texts.contains("Sign in"))
        } finally {
            start.end()
        }
    }

    /** An address typed with a space inside stays in the field as typed (the e-mail watcher set it again and again). */
    @Test
    fun anAddressWithASpaceInsideStaysAsTyped() = onHome { start ->
        start.openSignIn().run("type:driver @rally.example")
        assertTrue(start.texts().toString(), start.texts().contains("driver @rally.example"))
    }
}
