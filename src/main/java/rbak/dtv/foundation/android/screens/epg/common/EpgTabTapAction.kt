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
