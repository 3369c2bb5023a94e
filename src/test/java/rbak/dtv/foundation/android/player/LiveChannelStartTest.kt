package rbak.dtv.foundation.android.player

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * A channel plays as a live stream (the stand-in's sliding window of two minutes): the player says LIVE and draws the
 * channel's logo, the rewind moves back in the window until the player is off the live edge and offers "Jump to live",
 * which returns to the edge.
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class LiveChannelStartTest {
    @Test
    fun aChannelPlaysLiveRewindsInItsWindowAndJumpsBackToLive() {
        val start = AppStart(out = {})
        try {
            start.launch().run("wait:5;deny;tap:Allow all;wait:2;tap:Close;tap:Search;wait:2;tap:Rally One;wait:3;tap:Play;wait:6")
            repeat(20) { if ("Channel logo" !in start.texts()) start.run("wait:1") }
            val live = start.run("tap:Video Player").texts()
            assertTrue(live.toString(), "LIVE" in live)
            assertTrue(live.toString(), "Channel logo" in live)
            val edge = position(live)
            assertTrue(live.toString(), edge >= 90)
            assertFalse(live.toString(), "Jump to live" in live)

            repeat(3) { start.run("tap:Rewind;tap:Video Player") }
            val behind = start.texts()
            assertTrue(behind.toString(), position(behind) <= edge - 25)
            assertTrue(behind.toString(), "Jump to live" in behind)

            start.run("tap:Jump to live;wait:1")
            assertTrue(start.texts().toString(), position(start.texts()) >= edge - 10)
        } finally {
            start.finish()
        }
    }

    /** The player's position in the live window, in seconds ("01:43 of 02:00"). */
    private fun position(texts: List<String>): Int {
        val (minutes, seconds) = texts.firstNotNullOf { Regex("(\\d\\d):(\\d\\d) of 02:00").find(it) }.destructured
        return minutes.toInt() * 60 + seconds.toInt()
    }
}
