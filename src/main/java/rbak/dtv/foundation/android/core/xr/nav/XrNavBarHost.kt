package rbak.dtv.foundation.android.core.xr.nav

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Snapshot-backed state shared with the XR bar: the bar's [navBar] data and the optional
 * [searchBar] that the search UI publishes while it is shown.
 */
class XrNavBarHost {
    /**
     * The data the bar needs to paint itself: its tabs, who is selected, its callbacks.
     * See [XrNavBarData].
     */
    var navBar: XrNavBarData? by mutableStateOf(null)

    /**
     * Null whenever no search UI is shown; only publishSearchBar and withdrawSearchBar write it.
     */
    var searchBar: SpatialSearchBarData? by mutableStateOf(null)
        private set

    /**
     * Publishes [searchBar], making it the current search bar.
     */
    fun publishSearchBar(searchBar: SpatialSearchBarData) {
        this.searchBar = searchBar
    }

    /**
     * Withdraws [searchBar]. Only clears the state if [searchBar] is still the published instance,
     * so a late withdraw cannot clobber a newer published search bar.
     */
    fun withdrawSearchBar(searchBar: SpatialSearchBarData) {
        // Reference identity rather than equals, so a newer bar that equals the withdrawn one by
        // value still survives.
        if (this.searchBar === searchBar) {
            this.searchBar = null
        }
    }
}
