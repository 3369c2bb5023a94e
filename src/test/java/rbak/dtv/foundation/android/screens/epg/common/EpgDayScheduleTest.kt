/*
 * Checks how one channel's programme list is cut to a picked calendar day and how that day is
 * split into past, hero and future programmes. The channel holds six programmes across three days,
 * with the noon one marked live. Filtering by date runs first, and its result feeds the split. The
 * same day is split twice: once as the live day and once as any other day.
 */
package rbak.dtv.foundation.android.screens.epg.common

import java.time.ZonedDateTime
import kotlinx.collections.immutable.toPersistentList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import rbak.dtv.foundation.android.extensions.systemZoneId
import rbak.dtv.foundation.android.extensions.utcZoneId
import rbak.dtv.foundation.android.models.shared.ChannelModel
import unnamed.ProductModel

/** The phone/tablet guide's channel page: the picked day's programmes, split around the live one. */
class EpgDayScheduleTest {
    /**
     * All programme times are whole hours in the system zone. The day filter must match them by
     * their local date.
     */
    private fun program(id: String, day: Int, hour: Int) =
        ProductModel(id = id, title = id, startTime = ZonedDateTime.of(2026, 12, day, hour, 0, 0, 0, systemZoneId))

    /**
     * The first and last programmes fall one hour and several hours outside 15 December. They
     * check that neighbouring days are left out.
     */
    private val programs = listOf(
        program("yesterday", 14, 22),
        program("morning", 15, 8),
        program("noon", 15, 12),
        program("evening", 15, 19),
        program("night", 15, 23),
        program("tomorrow", 16, 6),
    )
    /**
     * The live index 2 and the live programme both point at "noon", so the live programme sits
     * inside the picked day.
     */
    private val channel = ChannelModel(
        id = "c1", title = "Channel", backgroundImageUrl = null, programs = programs.toPersistentList(),
        liveProgramIndex = 2, liveProgress = 0.5f, liveProgram = programs[2], model = null,
        supportsEpgChannelImage = false,
    )
    /**
     * The picked date is passed the way a date picker would store it: 15 December at UTC midnight,
     * in epoch milliseconds.
     */
    private val dec15 = ZonedDateTime.of(2026, 12, 15, 0, 0, 0, 0, utcZoneId).toInstant().toEpochMilli()

    @Test
    fun theLiveDaySplitsAroundTheLiveProgrammeAndOtherDaysStartWithTheirFirst() {
        val day = channel.programsForDate(dec15)
        assertEquals(listOf("morning", "noon", "evening", "night"), day.map { it.id })

        // On the live day, the live programme "noon" becomes the hero. Programmes before it are
        // past and the ones after it are future.
        val live = splitDayAroundHero(day, channel.liveProgram, isLiveDay = true)
        assertEquals(listOf("morning"), live.pastPrograms.map { it.id })
        assertEquals("noon", live.heroProgram?.id)
        assertEquals(listOf("evening", "night"), live.futurePrograms.map { it.id })

        // On any other day, the first programme becomes the hero and the remaining three are
        // future.
        val other = splitDayAroundHero(day, channel.liveProgram, isLiveDay = false)
        assertEquals(emptyList<String>(), other.pastPrograms.map { it.id })
        assertEquals("morning", other.heroProgram?.id)
        assertEquals(3, other.futurePrograms.size)
    }

    @Test
    fun anEmptyDayShowsTheLiveProgrammeOnlyOnTheLiveDay() {
        // With no programmes for the day, the live programme is still shown as the hero on the
        // live day; on other days there is no hero.
        assertEquals("noon", splitDayAroundHero(emptyList(), programs[2], isLiveDay = true).heroProgram?.id)
        assertNull(splitDayAroundHero(emptyList(), programs[2], isLiveDay = false).heroProgram)
    }
}
