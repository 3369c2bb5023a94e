package rbak.dtv.foundation.android.screens.epg.common

import org.junit.Assert.assertEquals
import org.junit.Test

/** The guide's channel wheel: channels repeat around the wheel, and picking one moves the shortest way round. */
class EpgChannelWheelTest {
    private val wheel = EpgChannelWheel(channelCount = 5, loops = 1001)

    @Test
    fun pickingAChannelMovesToItsNearestPageAcrossTheWrap() {
        val start = wheel.initialPage(2)
        assertEquals(2502, start)
        assertEquals(2, wheel.channelIndexOf(start))
        assertEquals(2504, wheel.pageForChannel(start, 4))
        assertEquals(2500, wheel.pageForChannel(start, 0))
        // From the last channel, the first one is the next page, not four pages back.
        assertEquals(2505, wheel.pageForChannel(2504, 0))
        assertEquals(0, wheel.channelIndexOf(2505))
    }

    @Test
    fun initialPageKeepsAChannelIndexOutsideTheListOnTheWheel() {
        assertEquals(2504, wheel.initialPage(9))
        assertEquals(2500, wheel.initialPage(-3))
        assertEquals(0, EpgChannelWheel(channelCount = 0, loops = 3).initialPage(2))
    }
}
