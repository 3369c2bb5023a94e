package rbak.dtv.foundation.android.core

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * The configuration's in-app message on a TV (the stand-in serves configuration-message.json): it shows over the feed
 * and the onboarding with the focus on its button, the remote's keys stay in it, its "Go back" closes it, and the
 * remote then reaches the onboarding and the feed again.
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class TvInAppMessageStartTest {
    @Test
    fun theRemoteClosesTheMessageAndReachesTheFeed() {
        System.setProperty("standin.configuration", "configuration-message.json")
        val start = AppStart(out = {})
        try {
            // The consent dialog's "Allow all"; the message shows over the feed and the onboarding.
            start.launch().run("wait:5;key:DPAD_CENTER;wait:3")
            assertTrue(start.texts().toString(), MESSAGE in start.texts())
            // A stray press down and up stays in the message; its focused "Go back" closes it.
            start.run("key:DPAD_DOWN;key:DPAD_UP")
            assertTrue(start.texts().toString(), MESSAGE in start.texts() && start.screen().none { "#DetailScreen" in it })
            start.run("key:DPAD_CENTER;wait:2")
            assertFalse(start.texts().toString(), MESSAGE in start.texts())
            // The onboarding's focused "Skip", then the feed's focused card opens its page.
            start.run("key:DPAD_CENTER;wait:2;key:DPAD_CENTER;wait:3")
            assertTrue(start.screen().toString(), start.screen().any { "#DetailScreen" in it })
        } finally {
            System.clearProperty("standin.configuration")
            start.finish()
        }
    }

    private companion object {
        const val MESSAGE = "The new season is here"
    }
}
