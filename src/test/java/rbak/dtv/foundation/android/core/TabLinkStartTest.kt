package rbak.dtv.foundation.android.core

import android.content.Intent
import android.net.Uri
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * Links to the main view from the program's start: a tab of the configuration's deep-link routes and a search link,
 * handed to the running app, each select their tab in the main view.
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class TabLinkStartTest {
    @Test
    fun tabAndSearchLinksSelectTheirTab() {
        val start = AppStart(out = {})
        try {
            start.launch().run("wait:5;deny;tap:Allow all;wait:2;tap:Close;wait:1")
            open(start, "rallytv://epg")
            repeat(20) { if ("On now" !in start.texts()) start.run("wait:1") }
            assertTrue(start.texts().toString(), "On now" in start.texts())
            open(start, "rallytv://search?q=gravel")
            assertTrue(start.screen().toString(), start.screen().any { it.trim() == "#SearchScreen" })
        } finally {
            start.finish()
        }
    }

    private fun open(start: AppStart, link: String) {
        val application = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(start.activity, intent.setClassName(application, MainActivity::class.java.name))
        start.run("wait:5;wait:5")
    }
}
