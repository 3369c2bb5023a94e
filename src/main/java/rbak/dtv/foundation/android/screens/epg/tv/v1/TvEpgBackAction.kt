/*
 * Maps the channel list to a back-press action: first return the active channel to its live
 * program, then focus the first channel, then open the nav menu.
 */
package rbak.dtv.foundation.android.screens.epg.tv.v1

import rbak.dtv.foundation.android.models.shared.ChannelUiState

sealed class TvEpgBackAction {
    data object OpenNavMenu : TvEpgBackAction()
    data class ScrollToLive(val channelIndex: Int, val programIndex: Int) : TvEpgBackAction()
    data class FocusFirstChannel(val programIndex: Int) : TvEpgBackAction()
}

fun List<ChannelUiState>.tvEpgBackAction(): TvEpgBackAction {
    val activeIdx = indexOfFirst { it.isActive }.takeIf { it >= 0 } ?: 0
    val activeState = getOrNull(activeIdx)
    // A null state (empty list) counts as on live, so an empty list yields OpenNavMenu.
    val onLive = activeState == null || (activeState.activeProgramIndex == activeState.channel.liveProgramIndex)

    return when {
        !onLive -> TvEpgBackAction.ScrollToLive(activeIdx, activeState.channel.liveProgramIndex)
        activeIdx != 0 -> TvEpgBackAction.FocusFirstChannel(
            firstOrNull()?.channel?.liveProgramIndex ?: 0
        )
        else -> TvEpgBackAction.OpenNavMenu
    }
}
