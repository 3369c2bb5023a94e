/*
 * Names the focus and visibility changes a show detail screen can report, each as one subtype.
 */
package rbak.dtv.foundation.android.screens.detail

sealed class ShowFocusEvent {
    data class EpisodeFocused(val episodeIndex: Int, val seasonIndex: Int) : ShowFocusEvent()
    /**
     * The indices come in the opposite order from EpisodeFocused, so positional construction must
     * follow each class's own order.
     */
    data class SeasonFocused(val seasonIndex: Int, val episodeIndex: Int) : ShowFocusEvent()
    data object HeaderShown : ShowFocusEvent()
    data object HeaderHidden : ShowFocusEvent()
    data object NavMenuOpened : ShowFocusEvent()
    data object NavMenuClosed : ShowFocusEvent()
    data object OtherFocused : ShowFocusEvent()
}
