package rbak.dtv.foundation.android.screens.epg.common.v2

/**
 * Holds the target page of a pending channel-pick scroll, or null when none is pending.
 */
internal class ChannelPickScroll {
    /**
     * Nothing here resets it, so whoever consumes the scroll sets it back to null.
     */
    var targetPage: Int? = null
}
