package rbak.dtv.foundation.android.screens.onboards

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * The Onboards tab on a TV from the program's start: it shows the code of the Onboards page's address, which carries the
 * signed-in user's token; the page (as the phone that scans the code opens it) shows whose it is.
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class OnboardsPageStartTest {
    @Test
    fun theOnboardsPageShowsTheSignedInUsersToken() {
        val start = AppStart(out = {})
        try {
            // Sign in with the device code (a product's "My list" asks for it), then open the Onboards tab.
            start.launch().run("wait:5;key:DPAD_CENTER;wait:3;key:DPAD_CENTER;wait:2;back;wait:1;tap:Search;wait:3;tap:Ice and Gravel;wait:4")
            repeat(20) { if (start.texts().let { "Play" !in it || "My list" !in it }) start.run("wait:1") }
            start.run("wait:1;key:DPAD_RIGHT;key:DPAD_CENTER;wait:1")
            assertTrue(start.texts().toString(), "Sign in to continue." in start.texts())
            start.run("key:DPAD_RIGHT;key:DPAD_CENTER;wait:3")
            repeat(20) { if (code(start) == null) start.run("wait:1") }
            val form = FormBody.Builder().add("user_code", code(start)!!).add("username", "driver@rally.example").add("password", "gravel-2026").build()
            val activated = OkHttpClient().newCall(Request.Builder().url(System.getProperty("start.standin.url") + "activate").post(form).build()).execute().use { it.code }
            assertEquals(200, activated)
            start.run("wait:8")
            repeat(20) { if (start.screen().any { "Refresh" in it }) start.run("wait:1") }
            start.run("back;wait:2;back;wait:1;tap:Onboards;wait:3")
            repeat(10) { if (!address(start).contains("?")) start.run("wait:1") }
            val page = open(address(start))
            assertTrue(page, page.contains("Signed in as driver@rally.example"))
        } finally {
            start.finish()
        }
    }

    private fun address(start: AppStart): String = start.texts().first { it.startsWith("https://onboards.example/") }

    private fun code(start: AppStart): String? =
        start.texts().filter { it.length == 1 && (it[0].isDigit() || it[0] == '-') }.joinToString("").takeIf { Regex("\\d{4}-\\d{4}").matches(it) }

    /** The page as a phone opens it (the JVM's proxy settings lead to the stand-in). */
    private fun open(url: String): String = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }
}
