package rbak.dtv.foundation.android.screens.epg

import java.time.LocalDate
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * The phone guide's day picker from the program's start: picking tomorrow (the stand-in's guide holds today and
 * tomorrow) shows tomorrow's programmes from its first one; a programme's page then goes back to the guide.
 */
@RunWith(StartRunner::class)
// The date picker draws vector icons.
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GuideDayStartTest {
    @Test
    fun anotherDayShowsItsProgrammesAndBackFromAProgrammeReturnsToTheGuide() {
        val today = LocalDate.now()
        val tomorrow = today.plusDays(1)
        val tomorrowsTime = Regex("\\w{3} ${tomorrow.dayOfMonth} · .*")
        val start = AppStart(out = {})
        try {
            start.launch().run("wait:5;deny;tap:Allow all;wait:2;tap:Close;tap:TV Guide;wait:5;tap:Today;wait:1")
            if (tomorrow.month != today.month) start.step("tap:Change to next month")
            // The picker's day reads e.g. "2026 M12 20, Sun": tapped whole, as "20" is in the year of each day.
            val day = start.texts().first { it.matches(Regex(".*\\D${tomorrow.dayOfMonth}, \\w+")) }
            start.run("tap:$day;tap:Done;wait:2")
            repeat(20) { if (start.texts().none { it.matches(tomorrowsTime) }) start.run("wait:1") }
            val texts = start.texts()
            assertFalse(texts.toString(), "On now" in texts)
            val first = texts.first { it == "On now" || it.matches(Regex("(\\w{3} \\d+ · )?\\d\\d:\\d\\d")) }
            assertTrue(texts.toString(), first.matches(tomorrowsTime))

            start.run("tap:$first;wait:3")
            assertFalse(start.screen().toString(), start.screen().any { "#epg" in it })
            start.run("back;wait:2")
            assertTrue(start.screen().toString(), start.screen().any { "#epg" in it })
        } finally {
            start.finish()
        }
    }
}
