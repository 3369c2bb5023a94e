package rbak.dtv.foundation.android.core

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * The configuration's in-app message from the program's start (the stand-in serves the data set's
 * configuration-message.json): it covers the screens until the user goes back from it, and stays closed when the main
 * content comes back (here after the offline notice).
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class InAppMessageStartTest {
    @Test
    fun theMessageShowsFromTheStartAndStaysClosed() {
        System.setProperty("standin.configuration", "configuration-message.json")
        val start = AppStart(out = {})
        try {
            start.launch().run("wait:5;deny;tap:Allow all;wait:2;tap:Close;wait:1")
            repeat(20) { if (MESSAGE !in start.texts()) start.run("wait:1") }
            assertTrue(start.texts().toString(), MESSAGE in start.texts())
            start.run("tap:Go back;wait:1")
            assertFalse(start.texts().toString(), MESSAGE in start.texts())
            start.run("offline;wait:2;online;wait:5")
            repeat(20) { if ("Latest videos" !in start.texts()) start.run("wait:1") }
            assertTrue(start.texts().toString(), "Latest videos" in start.texts())
            assertFalse(start.texts().toString(), MESSAGE in start.texts())
        } finally {
            System.clearProperty("standin.configuration")
            start.finish()
        }
    }

    private companion object {
        const val MESSAGE = "The new season is here"
    }
}
