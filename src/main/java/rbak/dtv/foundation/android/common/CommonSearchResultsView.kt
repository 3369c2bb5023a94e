/*
 * Picks which search results layout to render for the current device: an empty-state view, the TV
 * rails, the spatial (XR) rails, or the mobile list. The caller's callbacks and flags are
 * forwarded to whichever view is chosen, under that view's own parameter names, so one caller can
 * drive every layout. The focus holder and requester reach only the TV view. flowState,
 * onFlowPlanetSelected and isActiveRail reach only the mobile view.
 */
package rbak.dtv.foundation.android.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import rbak.dtv.foundation.android.screens.search.SearchFocusStateHolder
import rbak.dtv.foundation.android.views.mobile.MobileSearchResultsView
import rbak.dtv.foundation.android.views.shared.EmptySearchResultsView
import rbak.dtv.foundation.android.views.shared.SpatialSearchRailsView
import rbak.dtv.foundation.android.views.tv.TvSearchResultsView
import rbak.theme.android.extensions.xrVariantLocal
import unnamed.FlowState
import unnamed.SearchRailModel
import unnamed.LocalDeviceTypeKey
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import unnamed.isTv

@Composable
fun CommonSearchResultsView(
    items: ImmutableList<SearchRailModel>,
    holder: SearchFocusStateHolder?,
    requester: FocusRequester,
    suppressEmptyWhileSearching: Boolean = false,
    onPlanetSelected: (String) -> Unit,
    onPageSelected: (
        pageUrl: String,
        seasonUrl: String?
    ) -> Unit,
    preserveHeroOnEmpty: Boolean,
    flowState: FlowState?,
    onFlowPlanetSelected: (FlowState) -> Unit,
    onActiveSectionChanged: (String) -> Unit,
    showTvEpisodeList: Boolean = false,
    isActiveRail: Boolean = false,
    tvEpisodeSections: ImmutableList<String> = persistentListOf(),
    onEpisodeEvent: (String) -> Unit,
) {
    val deviceInfo = LocalDeviceTypeKey.current
    // Keyed on the device info, so isTv is read again only when the composition local supplies a
    // different value.
    val isTvLayout = remember(deviceInfo) { deviceInfo.isTv }
    val isXrLayout = xrVariantLocal.current

    when {
        // Branch order matters: the empty check runs first, so an empty list shows the empty view
        // on every device. The exception is when suppressEmptyWhileSearching is true; then the
        // empty list falls through to the device layout below.
        items.isEmpty() && (!suppressEmptyWhileSearching) -> EmptySearchResultsView()
        isTvLayout -> TvSearchResultsView(
            items = items,
            focusStateHolder = holder,
            searchButtonFocusRequester = requester,
            onItemClick = onPlanetSelected,
            onSuspendAction = onPageSelected,
            onRailFocused = onActiveSectionChanged,
            shouldClearFocus = preserveHeroOnEmpty,
            isSearching = showTvEpisodeList,
            extras = tvEpisodeSections,
            onRailSelected = onEpisodeEvent
        )
        // Reached only when the device is not TV, so a TV device that also has the XR variant
        // still gets the TV view.
        isXrLayout -> SpatialSearchRailsView(
            searchRails = items,
            onClickDetails = onPlanetSelected,
            onClickPlay = onPageSelected,
            isFavoritesEnabled = showTvEpisodeList,
            favorites = tvEpisodeSections,
            onClickSuggestion = onEpisodeEvent
        )
        else -> MobileSearchResultsView(
            searchResults = items,
            onNavigate = onPlanetSelected,
            onPlayClick = onPageSelected,
            selectedTab = flowState,
            onTabSelected = onFlowPlanetSelected,
            showMenuButton = showTvEpisodeList,
            showChromeCast = isActiveRail,
            buttonVisibilityNagra = tvEpisodeSections,
            onProductSelected = onEpisodeEvent
        )
    }
}
