package rbak.start

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** The device goes off line and back: the program's offline dialog shows, and goes once it is online again. */
@RunWith(StartRunner::class)
class OfflineStartTest {
    @Test
    fun theOfflineDialogShowsAndGoes() {
        val start = AppStart(out = {})
        try {
            start.launch().run("wait:5;deny;tap:Allow all;offline;wait:2")
            assertTrue(start.texts().toString(), "No internet connection" in start.texts())
            start.run("online;wait:2")
            assertFalse(start.texts().toString(), "No internet connection" in start.texts())
        } finally {
            start.finish()
        }
    }
}
