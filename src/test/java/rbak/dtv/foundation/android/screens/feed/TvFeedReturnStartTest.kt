package rbak.dtv.foundation.android.screens.feed

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * The TV feed (1920 × 1080) after Back from the player: the card that was played has the focus again, so the remote
 * goes on from there (DPAD_CENTER plays it once more).
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class TvFeedReturnStartTest {
    @Test
    fun theFeedKeepsTheFocusAfterThePlayer() {
        val start = AppStart(out = {})
        try {
            // The consent dialog's "Allow all", the onboarding's "Skip", then the first card of "Latest videos" plays.
            start.launch().run("wait:5;key:DPAD_CENTER;wait:3;key:DPAD_CENTER;wait:2;key:DPAD_DOWN;wait:1;key:DPAD_CENTER;wait:3")
            assertTrue(start.screen().toString(), start.screen().any { "#Video Player" in it })
            // The first Back hides the player's controls, the second closes the player.
            start.run("back;back;wait:3")
            assertTrue(start.screen().toString(), start.screen().any { "#feed" in it } && start.screen().none { "#Video Player" in it })
            start.run("key:DPAD_CENTER;wait:3")
            repeat(20) { if ("Onboard camera · Onboard: Finland Flat Out" !in start.texts()) start.run("wait:1") }
            assertTrue(start.screen().toString(), start.screen().any { "#Video Player" in it } && "Onboard camera · Onboard: Finland Flat Out" in start.texts())
        } finally {
            start.finish()
        }
    }
}
