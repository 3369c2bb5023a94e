package rbak.dtv.foundation.android.screens.epg.common

import rbak.dtv.foundation.android.screens.epg.EpgTab

sealed interface EpgTabTapAction {
    data class SelectTab(val tab: EpgTab) : EpgTabTapAction
    data object ScrollToTop : EpgTabTapAction
    data object ScrollToLiveCard : EpgTabTapAction
    /**
     * Returned when the tapped tab is already selected and its view already sits at the scroll
     * target.
     */
    data object None : EpgTabTapAction
}

/**
 * Resolves what a tab tap should do, given the target [tappedTab] and the currently
 * [selectedTab].
 *
 * - Tapping a different tab always selects it.
 * - Re-tapping LIVE_EVENTS scrolls to top; re-tapping when already there is a no-op.
 * - Re-tapping CHANNELS scrolls to the live card; re-tapping when already there is a no-op.
 */
fun epgTabTapAction(
    tappedTab: EpgTab,
    selectedTab: EpgTab,
    isChannelDetailAtLiveCard: Boolean,
    isLiveEventsAtTop: Boolean,
): EpgTabTapAction = when {
    // A tab change takes precedence, so the scroll flags are only read when re-tapping the current
    // tab.
    tappedTab != selectedTab -> EpgTabTapAction.SelectTab(tappedTab)
    else -> when (tappedTab) {
        EpgTab.LIVE_EVENTS -> if (isLiveEventsAtTop) EpgTabTapAction.None else EpgTabTapAction.ScrollToTop
        EpgTab.CHANNELS    -> if (isChannelDetailAtLiveCard) EpgTabTapAction.None else EpgTabTapAction.ScrollToLiveCard
    }
}
