package rbak.dtv.foundation.android.screens.epg

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * The guide's second version from the program's start (the stand-in's -Dstandin.epgV2=true): its Events tab lists
 * the events of the configuration's live events page, by day, and an event opens its page.
 */
@RunWith(StartRunner::class)
class GuideV2LiveEventsStartTest {
    @Test
    fun theEventsTabListsTheCalendarsEvents() {
        System.setProperty("standin.epgV2", "true")
        val start = AppStart(out = {})
        try {
            start.launch().run("wait:5;deny;tap:Allow all;wait:2;tap:Close;tap:TV Guide;wait:5")
            assertTrue(start.texts().toString(), "Channels" in start.texts())
            start.run("tap:Events;wait:3")
            repeat(10) { if ("Rally Kenya 2026" !in start.texts()) start.run("wait:1") }
            assertTrue(start.texts().toString(), "Rally Kenya 2026" in start.texts())
            start.run("tap:Rally Kenya 2026;wait:3")
            assertTrue(start.screen().toString(), start.screen().any { "#DetailScreen" in it } && "Rally Kenya 2026" in start.texts())
        } finally {
            System.clearProperty("standin.epgV2")
            start.finish()
        }
    }
}
