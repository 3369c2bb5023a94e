package rbak.dtv.foundation.android.screens.epg.common

import unnamed.RangeUtils

/**
 * The channel wheel: [channelCount] channels repeated [loops] times, paged over
 * [pageCount] positions. A channel's page is the one nearest the current page that
 * shows it. All index math lives here as pure functions.
 */
data class EpgChannelWheel(
    val channelCount: Int,
    val loops: Int,
) {
    val pageCount: Int get() = channelCount * loops

    /** Channel index behind a wheel page. */
    fun channelIndexOf(page: Int): Int =
        if (channelCount <= 0) 0 else page.mod(channelCount)

    /** The wheel page a channel parks on first — in the middle block. */
    fun initialPage(channelIndex: Int): Int =
        (loops / 2) * channelCount + RangeUtils.clamp(channelIndex, 0, (channelCount - 1).coerceAtLeast(0))

    /** The wheel page on which channel [channelIndex] sits, nearest [currentPage]. */
    fun pageForChannel(currentPage: Int, channelIndex: Int): Int {
        // With no channels there is nothing to move to, so the wheel stays put.
        if (channelCount <= 0) return currentPage
        // A single loop has exactly one page per channel, and that page equals the channel index.
        if (loops <= 1) return channelIndex
        val delta = shortestLoopDelta(channelIndexOf(currentPage), channelIndex, channelCount)
        // For example, with 5 channels and page 2502 (channel 2), channel 4 gives 2504 and channel
        // 0 gives 2500. The clamp keeps results near either end on the wheel.
        return RangeUtils.clamp(currentPage + delta, 0, pageCount - 1)
    }
}
