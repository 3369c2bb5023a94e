package rbak.dtv.foundation.android.core

import android.content.Intent
import android.net.Uri
import androidx.test.platform.app.InstrumentationRegistry
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * Deep links from the program's start: the manifest sends a link of the app's scheme to the running launcher activity
 * (singleTask: it arrives as a new intent), and the route manager opens the product's page.
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class DeepLinkStartTest {
    @Test
    fun aLinkOfTheAppSchemeOpensItsProductPage() {
        val start = AppStart(out = {})
        try {
            start.launch().run("wait:5;deny;tap:Allow all;wait:1")
            open(start, "rallytv://show/show-stage-notes")
            repeat(20) { if (start.texts().let { "Stage Notes" !in it || "Latest videos" in it }) start.run("wait:1") }
            assertTrue(start.texts().toString(), "Stage Notes" in start.texts())
            assertFalse(start.texts().toString(), "Latest videos" in start.texts())
        } finally {
            start.finish()
        }
    }

    private fun open(start: AppStart, link: String) {
        val application = RuntimeEnvironment.getApplication()
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE)
        val target = application.packageManager.resolveActivity(intent, 0)?.activityInfo
        assertEquals(link, MainActivity::class.java.name, target?.name)
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(start.activity, intent.setClassName(application, target!!.name))
        start.run("wait:6")
    }
}
