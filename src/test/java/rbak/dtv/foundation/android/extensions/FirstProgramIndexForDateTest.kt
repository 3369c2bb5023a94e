package rbak.dtv.foundation.android.extensions

import java.time.ZoneId
import java.time.ZonedDateTime
import kotlinx.collections.immutable.toPersistentList
import org.junit.Assert.assertEquals
import org.junit.Test
import rbak.dtv.foundation.android.models.shared.ChannelModel
import unnamed.ProductModel

/**
 * The phone guide's day picker scrolls to [firstProgramIndexForDate]: the picker's day (UTC midnight) is matched
 * against each programme's local start day, so a zone west or east of UTC keeps the picked day.
 */
class FirstProgramIndexForDateTest {
    private val newYork = ZoneId.of("America/New_York")
    private val tokyo = ZoneId.of("Asia/Tokyo")

    private fun channel(zone: ZoneId, vararg starts: Pair<Int, Int>): ChannelModel {
        val programs = starts.map { (day, hour) ->
            ProductModel(id = "$day-$hour", title = "$day-$hour", startTime = ZonedDateTime.of(2026, 12, day, hour, 0, 0, 0, zone))
        }.toPersistentList()
        return ChannelModel(
            id = "c1", title = "Channel", backgroundImageUrl = null, programs = programs, liveProgramIndex = 1,
            liveProgress = 0f, liveProgram = programs[1], model = null, supportsEpgChannelImage = false,
        )
    }

    private fun pickerDay(day: Int) = ZonedDateTime.of(2026, 12, day, 0, 0, 0, 0, utcZoneId).toInstant().toEpochMilli()

    @Test
    fun aPickedDayGoesToItsFirstProgrammeInTheLocalZone() {
        // 20:00 on the 15th in New York is already the 16th in UTC: it still belongs to the 15th.
        val west = channel(newYork, 14 to 22, 15 to 9, 15 to 20, 16 to 6, 16 to 12)
        assertEquals(1, west.firstProgramIndexForDate(pickerDay(15), newYork))
        assertEquals(3, west.firstProgramIndexForDate(pickerDay(16), newYork))
        // 08:00 on the 16th in Tokyo is still the 15th in UTC: it belongs to the 16th.
        val east = channel(tokyo, 15 to 10, 15 to 23, 16 to 8, 18 to 1)
        assertEquals(2, east.firstProgramIndexForDate(pickerDay(16), tokyo))
        // A day with no programme of its own goes to the next day that has one.
        assertEquals(3, east.firstProgramIndexForDate(pickerDay(17), tokyo))
    }

    @Test
    fun noDayOrADayAfterTheScheduleStaysOnTheLiveProgramme() {
        val guide = channel(newYork, 15 to 9, 15 to 20, 16 to 6)
        assertEquals(1, guide.firstProgramIndexForDate(null, newYork))
        assertEquals(1, guide.firstProgramIndexForDate(pickerDay(20), newYork))
    }
}
