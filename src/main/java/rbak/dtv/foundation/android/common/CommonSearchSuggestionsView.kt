/*
 * Shows search suggestions by wrapping them in a single rail model and handing it to either the TV
 * results view or the mobile suggestions view. On TV the rail goes to the same view used for
 * search results, with the focus holder and requester attached. On mobile the focus arguments,
 * onStringPairSelected and isActiveRail are not passed on.
 */
package rbak.dtv.foundation.android.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.FocusRequester
import rbak.dtv.foundation.android.screens.search.SearchFocusStateHolder
import rbak.dtv.foundation.android.views.mobile.MobileSearchSuggestionsView
import rbak.dtv.foundation.android.views.tv.TvSearchResultsView
import unnamed.LocalDeviceTypeKey
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import unnamed.isTv
import kotlinx.collections.immutable.toPersistentList
import unnamed.FlowState
import unnamed.SearchRailModel
import unnamed.SuggestionContent
import unnamed.SuggestionModel

@Composable
fun CommonSearchSuggestionsView(
    results: ImmutableList<SuggestionModel>,
    holder: SearchFocusStateHolder?,
    requester: FocusRequester,
    onStringPairSelected: (
        String,
        suggestionUrl: String?
    ) -> Unit,
    onQuery: (String) -> Unit,
    onResultDisplayed: (String) -> Unit,
    isActiveRail: Boolean,
    disableIncremental: Boolean,
    showEpisodes: Boolean = false,
    tvEpisodeSections: ImmutableList<String> = persistentListOf(),
    onEpisodeEvent: (String) -> Unit
) {
    val deviceInfo = LocalDeviceTypeKey.current
    // Re-evaluated only when the device info from the composition local changes.
    val isTvLayout = remember(deviceInfo) { deviceInfo.isTv }
    // Both layouts show the suggestions as one suggestions rail.
    val suggestionRails = remember(results) {
        // Rebuilt only when results changes, so recomposing with an equal list reuses the cached
        // rail list. The rail's id and searchType both come from FlowState.SUGGESTIONS.
        persistentListOf(
            SearchRailModel(
                id = FlowState.SUGGESTIONS.name,
                searchType = FlowState.SUGGESTIONS,
                title = "",
                content = SuggestionContent(results.toPersistentList())
            )
        )
    }
    if (isTvLayout) {
        TvSearchResultsView(
            items = suggestionRails,
            focusStateHolder = holder,
            searchButtonFocusRequester = requester,
            onItemClick = onQuery,
            onSuspendAction = onStringPairSelected,
            onRailFocused = onResultDisplayed,
            shouldClearFocus = isActiveRail,
            isSearching = showEpisodes,
            extras = tvEpisodeSections,
            onRailSelected = onEpisodeEvent
        )
    } else {
        // When disableIncremental is true on a non-TV device, nothing is drawn at all. On TV the
        // flag is ignored.
        if (!disableIncremental) {
            MobileSearchSuggestionsView(
                suggestions = suggestionRails,
                onClickDetails = onQuery,
                onClickSuggestion = onResultDisplayed,
                isFavoritesEnabled = showEpisodes,
                favorites = tvEpisodeSections,
                onClickFavorite = onEpisodeEvent
            )
        }
    }
}
