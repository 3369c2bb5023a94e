package rbak.account.ui.countryOfResidence

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import rbak.account.ui.settings.ManageAccountStartTest
import rbak.start.AppStart
import rbak.start.StartRunner
import unnamed.CountryConsent

/**
 * The consent to a move of the country of residence on a TV from the program's start, for a user who signed in with
 * the device code (as TvDetailStartTest does). The country list's choice opens it (its onSelect, taken here directly, as
 * [ManageAccountStartTest] opens the manage-account screen; a class of its own: one start per test class): the remote
 * reaches the mandatory terms' check box below the direct-marketing one, and its click checks it, which enables
 * "Agree and continue".
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class TvCountryConsentStartTest {
    @Test
    fun theCheckBoxChecksTheTerms() {
        val start = AppStart()
        try {
            // A product's "My list" asks a guest to sign in: the device code, entered on the activation page.
            start.launch().run("wait:5;key:DPAD_CENTER;wait:3;key:DPAD_CENTER;wait:2;back;wait:1;tap:Search;wait:3;tap:Ice and Gravel;wait:4")
            repeat(20) { if (start.texts().let { "Play" !in it || "My list" !in it }) start.run("wait:1") }
            start.run("wait:1;key:DPAD_RIGHT;key:DPAD_CENTER;wait:1;key:DPAD_RIGHT;key:DPAD_CENTER;wait:3")
            fun code() = start.texts().filter { it.length == 1 && (it[0].isDigit() || it[0] == '-') }.joinToString("")
            repeat(20) { if (!Regex("\\d{4}-\\d{4}").matches(code())) start.run("wait:1") }
            val form = FormBody.Builder().add("user_code", code()).add("username", "driver@rally.example").add("password", "gravel-2026").build()
            OkHttpClient().newCall(Request.Builder().url(System.getProperty("start.standin.url") + "activate").post(form).build()).execute().close()
            start.run("wait:8")
            repeat(20) { if (start.screen().any { "Refresh" in it }) start.run("wait:1") }

            start.activity!!.runOnUiThread { ManageAccountStartTest.navController(start.activity!!).navigate(CountryConsent("DE", "Germany")) }
            start.run("wait:3")
            assertTrue(start.texts().toString(), "I accept the terms of use for DE." in start.texts())
            assertFalse(agreeEnabled(start.activity!!))
            // The first key focuses the direct-marketing check box; the next reaches the terms' one, the centre clicks it.
            start.run("key:DPAD_UP;key:DPAD_DOWN;key:DPAD_CENTER;wait:1")
            assertTrue(agreeEnabled(start.activity!!))
        } finally {
            start.finish()
        }
    }

    /** Whether the consent's "Agree and continue" takes a click (the mandatory terms are checked). */
    private fun agreeEnabled(activity: Activity): Boolean {
        fun views(view: View): Sequence<View> =
            sequenceOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())
        fun nodes(node: SemanticsNode): Sequence<SemanticsNode> = sequenceOf(node) + node.children.asSequence().flatMap { nodes(it) }
        val button = views(activity.window.decorView).filterIsInstance<ViewRootForTest>()
            .flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }
            .first { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == "Agree and continue" } }
        return !button.config.contains(SemanticsProperties.Disabled)
    }
}
