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

/**
 * On TV this renders the same view as the search results, with isActiveRail driving its top
 * padding. Only isTv is checked, so every other device, XR included, takes the mobile path. Empty
 * results get no separate empty view here.
 */
@Composable
fun CommonSearchSuggestionsView(
    results: ImmutableList<SearchItemType>,
    holder: SearchFocusStateHolder?,
    requester: FocusRequester,
    onStringPairSelected: suspend (
        String,
        suggestionUrl: String
    ) -> Unit,
    onQuery: (String?) -> Unit,
    onResultDisplayed: (String) -> Unit,
    isActiveRail: Boolean,
    disableIncremental: Boolean,
    showEpisodes: Boolean = false,
    tvEpisodeSections: ImmutableList<EpisodeSection> = persistentListOf(),
    onEpisodeEvent: (EpisodeEvent) -> Unit
) {
    val deviceInfo = LocalDeviceTypeKey.current
    val isTvLayout = remember(deviceInfo) { deviceInfo.isTv }
    if (isTvLayout) {
        TvSearchResultsView(
            items = results,
            focusStateHolder = holder,
            keyboardFocusRequester = requester,
            onQuerySelected = onQuery,
            onPlanetSelected = onStringPairSelected,
            onPlanetSuggestionScroll = onResultDisplayed,
            topPaddingOnEmpty = isActiveRail,
            showEpisodes = showEpisodes,
            tvEpisodeSections = tvEpisodeSections,
            onEpisodeEvent = onEpisodeEvent
        )
    } else {
        // When disableIncremental is set, non-TV devices render nothing, and holder and requester
        // go unused.
        if (!disableIncremental) {
            MobileSearchSuggestionsView(
                searchSuggestions = results,
                onQuerySelected = onQuery,
                onPlanetSuggestionScroll = onResultDisplayed,
                showEpisodes = showEpisodes,
                tvEpisodeSections = tvEpisodeSections,
                onEpisodeEvent = onEpisodeEvent
            )
        }
    }
}
