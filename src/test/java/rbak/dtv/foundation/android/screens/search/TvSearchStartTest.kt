package rbak.dtv.foundation.android.screens.search

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * The search on a TV (1920 × 1080) with the remote: the navigation menu's Search, the search button selects the text
 * field, the remote's DEL takes back a typed letter, DPAD_DOWN leaves the text field for the suggestions, a suggestion
 * searches, DPAD_DOWN reaches the results and DPAD_CENTER opens one (it plays).
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class TvSearchStartTest {
    @Test
    fun aResultOpensWithTheRemote() {
        val start = AppStart(out = {})
        try {
            // The consent dialog's "Allow all", the onboarding's "Skip", then Back opens the navigation menu (its focus on
            // Account, the row above Home) and its Search; the search button selects the text field. All with the remote:
            // after a touch the window is in touch mode, where the first D-pad key only gives a view the focus.
            start.launch().run("wait:5;key:DPAD_CENTER;wait:3;key:DPAD_CENTER;wait:2;back;wait:1;key:DPAD_DOWN;key:DPAD_DOWN;key:DPAD_CENTER;wait:3")
            start.run("key:DPAD_CENTER;wait:1;type:icy;key:DEL")
            assertTrue(start.screen().toString(), start.screen().any { "[field \"ic\"]" in it && "(focused)" in it })
            start.run("type:e;wait:3;key:DPAD_DOWN;wait:1;key:DPAD_CENTER;wait:3")
            repeat(20) { if (start.texts().none { it.startsWith("Results for \"") }) start.run("wait:1") }
            assertTrue(start.texts().toString(), start.texts().any { it.startsWith("Results for \"") })
            start.run("key:DPAD_DOWN;wait:1;key:DPAD_CENTER;wait:3")
            repeat(20) { if (start.screen().none { "#Video Player" in it }) start.run("wait:1") }
            assertTrue(start.screen().toString(), start.screen().any { "#Video Player" in it })
        } finally {
            start.finish()
        }
    }
}
