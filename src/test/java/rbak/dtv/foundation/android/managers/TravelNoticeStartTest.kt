package rbak.dtv.foundation.android.managers

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * The travel notice from the program's start: the first country the session API reports is home; when the user
 * travels to another country and opens the app again (the start's `travel` step), the new session locates the device
 * there and the notice shows once, over the reloaded home feed, and its OK closes it; coming home shows none, and each
 * later trip shows it again.
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class TravelNoticeStartTest {
    @Test
    fun anotherCountryShowsTheTravelNoticeOnce() {
        val start = AppStart(out = {})
        try {
            start.launch().run("wait:5;deny;tap:Allow all;wait:2;tap:Close;wait:1")
            assertFalse(start.texts().toString(), NOTICE in start.texts())
            start.run("travel:DE;wait:5")
            repeat(20) { if (NOTICE !in start.texts()) start.run("wait:1") }
            assertTrue(start.texts().toString(), NOTICE in start.texts())
            start.run("tap:OK;wait:5")
            repeat(20) { if ("Latest videos" !in start.texts()) start.run("wait:1") }
            assertFalse(start.texts().toString(), NOTICE in start.texts())
            assertTrue(start.texts().toString(), "Latest videos" in start.texts())
            // Back home (AT) no notice shows; the next trips (DE again, then FR) show it each time.
            start.run("travel:AT;wait:8")
            assertFalse(start.texts().toString(), NOTICE in start.texts())
            for (country in listOf("DE", "FR")) {
                start.run("travel:$country;wait:5")
                repeat(20) { if (NOTICE !in start.texts()) start.run("wait:1") }
                assertTrue(country + start.texts(), NOTICE in start.texts())
                start.run("tap:OK;wait:2")
            }
        } finally {
            start.finish()
        }
    }

    private companion object {
        const val NOTICE = "Looks like you're travelling"
    }
}
