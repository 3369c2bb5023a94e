package rbak.dtv.foundation.android.screens.epg.tv.v2

import rbak.dtv.foundation.android.models.shared.ChannelUiState
import rbak.dtv.foundation.android.screens.epg.EpgTab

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

/** Back action on the channels tab, decided from the active channel's position. */
private fun List<ChannelUiState>.channelsTabBackAction(): TvEpgBackActionV2 {
    // Falls back to index 0 when no channel is active or the list is empty.
    val activeIdx = indexOfFirst { it.isActive }.takeIf { it >= 0 } ?: 0
    val activeState = getOrNull(activeIdx)
    // A null state from an empty list counts as live, so an empty list gives FocusTabs.
    val onLive = activeState == null || activeState.activeProgramIndex == activeState.channel.liveProgramIndex
    return when {
        // activeState is non-null here because a null state makes onLive true.
        !onLive -> TvEpgBackActionV2.ScrollToLive(activeIdx, activeState.channel.liveProgramIndex)
        // Example: channel 3 active and already on live gives channel 0's live index.
        activeIdx != 0 -> TvEpgBackActionV2.FocusFirstChannel(
            firstOrNull()?.channel?.liveProgramIndex ?: 0
        )

        else -> TvEpgBackActionV2.FocusTabs
    }
}

/** Resolves the back-press action; [TvEpgBackActionV2.OpenNavMenu] while the tabs are visible. */
fun tvEpgBackActionV2(
    selectedTab: EpgTab,
    tabsVisible: Boolean,
    channelsUiState: List<ChannelUiState>
): TvEpgBackActionV2 {
    // Checked before the tab, so visible tabs always take precedence over the channel position.
    if (tabsVisible) return TvEpgBackActionV2.OpenNavMenu
    return when (selectedTab) {
        // Live Events: back moves focus to the tabs.
        EpgTab.LIVE_EVENTS -> TvEpgBackActionV2.FocusTabs
        // Channels tab: scroll to live, then focus the first channel, then the tabs.
        EpgTab.CHANNELS -> channelsUiState.channelsTabBackAction()
    }
}
