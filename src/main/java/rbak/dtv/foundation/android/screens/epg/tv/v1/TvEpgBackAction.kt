package rbak.dtv.foundation.android.screens.epg.tv.v1

/**
 * Outcome of a back press on the EPG, picked by tvEpgBackAction.
 */
sealed class TvEpgBackAction {
    data object OpenNavMenu : TvEpgBackAction()
    data class ScrollToLive(val channelIndex: Int, val programIndex: Int) : TvEpgBackAction()
    data class FocusFirstChannel(val programIndex: Int) : TvEpgBackAction()
}
