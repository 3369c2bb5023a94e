/*
 * Checks two functions of a program's air window, from start to end: whether a moment is off air,
 * and which boundary comes next.
 */
package rbak.dtv.foundation.android.screens.program

import java.time.ZoneOffset
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The program detail's off-air view rests on these two rules. */
class ProgramAirStateTest {
    /**
     * A one-hour window, 11:00 to 12:00 UTC.
     */
    private val start = ZonedDateTime.of(2026, 12, 14, 11, 0, 0, 0, ZoneOffset.UTC)
    private val end = start.plusHours(1)

    @Test
    fun offAirOutsideTheWindowAndOnAirAtItsInclusiveBounds() {
        // A second before the start or after the end is off air; the start and the end themselves
        // count as on air.
        assertTrue(isOffAirAt(start, end, start.minusSeconds(1).toInstant()))
        assertFalse(isOffAirAt(start, end, start.toInstant()))
        assertFalse(isOffAirAt(start, end, end.toInstant()))
        assertTrue(isOffAirAt(start, end, end.plusSeconds(1).toInstant()))
        // With no start and no end, the moment is not off air.
        assertFalse(isOffAirAt(null, null, start.toInstant()))
    }

    @Test
    fun nextBoundaryIsTheFirstBoundaryNotYetPassed() {
        // Before the window the next boundary is its start, inside it the end, and after the end
        // there is none (null).
        assertEquals(start.toInstant(), nextAirBoundary(start, end, start.minusHours(1).toInstant()))
        assertEquals(end.toInstant(), nextAirBoundary(start, end, start.plusMinutes(1).toInstant()))
        assertNull(nextAirBoundary(start, end, end.plusMinutes(1).toInstant()))
    }
}
