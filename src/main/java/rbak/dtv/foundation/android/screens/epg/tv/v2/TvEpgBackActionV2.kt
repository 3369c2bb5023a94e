package rbak.dtv.foundation.android.screens.epg.tv.v2

/**
 * Back-press action for the TV EPG.
 */
sealed class TvEpgBackActionV2 {
    /**
     * Returned only while the tabs are visible, whatever tab is selected.
     */
    data object OpenNavMenu : TvEpgBackActionV2()

    /** Scroll the active channel to its live-program index. */
    data class ScrollToLive(val channelIndex: Int, val programIndex: Int) : TvEpgBackActionV2()

    /** Move focus to the first channel at its live-program index. */
    data class FocusFirstChannel(val programIndex: Int) : TvEpgBackActionV2()

    /** Move focus to the tab row. */
    data object FocusTabs : TvEpgBackActionV2()
}
