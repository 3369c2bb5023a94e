package rbak.dtv.foundation.android.core

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * The travel notice from the program's start: the first country the session locates the device in is home (no
 * notice); once the device is in another country (the stand-in's session country) and the app comes back to the
 * front, the program checks its territory again and shows the notice until the user acknowledges it.
 */
@RunWith(StartRunner::class)
class TravelNoticeStartTest {
    @Test
    fun anotherCountryShowsTheTravelNoticeUntilAcknowledged() {
        val notice = "Looks like you're travelling"
        val start = AppStart(out = {})
        try {
            start.launch().run("wait:5;tap:Allow all;wait:5")
            assertFalse(start.texts().toString(), notice in start.texts())
            System.setProperty("standin.country", "DE")
            start.activity!!.onTopResumedActivityChanged(true)
            start.run("wait:6")
            assertTrue(start.texts().toString(), notice in start.texts())
            start.run("tap:OK;wait:1")
            assertFalse(start.texts().toString(), notice in start.texts())
        } finally {
            System.clearProperty("standin.country")
            start.finish()
        }
    }
}
