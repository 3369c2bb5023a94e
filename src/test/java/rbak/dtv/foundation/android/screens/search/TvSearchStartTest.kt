package rbak.dtv.foundation.android.screens.search

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * The search on a TV (1920 × 1080) with the remote: DPAD_DOWN leaves the text field for the suggestions, a suggestion
 * searches, DPAD_DOWN reaches the results and DPAD_CENTER opens one (the film plays).
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class TvSearchStartTest {
    @Test
    fun aResultOpensWithTheRemote() {
        val start = AppStart(out = {})
        try {
            // The consent dialog's "Allow all", the onboarding's "Skip"; the search button selects the text field.
            start.launch().run("wait:5;key:DPAD_CENTER;wait:3;key:DPAD_CENTER;wait:2;back;tap:Search;wait:3;key:DPAD_CENTER;wait:1;type:ice;wait:3")
            start.run("key:DPAD_DOWN;wait:1;key:DPAD_CENTER;wait:3")
            repeat(20) { if ("Results for \"Ice and Gravel\"" !in start.texts()) start.run("wait:1") }
            assertTrue(start.texts().toString(), "Results for \"Ice and Gravel\"" in start.texts())
            start.run("key:DPAD_DOWN;wait:1;key:DPAD_CENTER;wait:3")
            repeat(20) { if ("A season on two surfaces · Ice and Gravel" !in start.texts()) start.run("wait:1") }
            assertTrue(start.screen().toString(), start.screen().any { "#Video Player" in it } && "A season on two surfaces · Ice and Gravel" in start.texts())
        } finally {
            start.finish()
        }
    }
}
