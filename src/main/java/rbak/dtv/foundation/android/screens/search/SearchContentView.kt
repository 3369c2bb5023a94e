/*
 * Chooses what the search screen draws from its inputs and passes the shared focus holder, focus
 * requester and callbacks on to the view it picks. A spinner replaces everything while loading,
 * and an empty query shows the browse grid. Otherwise the suggestions list or the results rails
 * are drawn, depending on which set is non-null. When neither set is present nothing is composed,
 * so the area stays blank until one arrives.
 */
@file:JvmName("SearchContentViewKt")

package rbak.dtv.foundation.android.screens.search

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import rbak.dtv.foundation.android.common.CommonSearchResultsView
import rbak.dtv.foundation.android.common.CommonSearchSuggestionsView
import rbak.views.android.common.views.common.CommonSpinnerView
import unnamed.BadgeSet
import unnamed.BadgeSets
import unnamed.FlowState
import unnamed.ProductModel
import unnamed.SearchRailModel
import unnamed.SuggestionModel

@Composable
public fun SearchContentView(
    results: BadgeSet<SearchRailModel>?,
    suggestions: BadgeSet<SuggestionModel>? = null,
    browse: BadgeSet<ProductModel>,
    query: String,
    showAll: Boolean,
    holder: SearchFocusStateHolder? = null,
    requester: FocusRequester = FocusRequester(),
    onBrowseSelect: (categoryId: String) -> Unit,
    onSuggestionSelect: (String, String?) -> Unit,
    onBrowseChannel: ((channelId: String) -> Boolean)? = null,
    searchType: FlowState?,
    onLoadMore: (type: FlowState) -> Unit,
    onResultsSelect: (String) -> Unit,
    showSuggestions: Boolean,
    isLoading: Boolean,
    keepFocus: Boolean,
    isTv: Boolean = false,
    isCompact: Boolean = false,
    emptyPlaceholder: BadgeSet<String> = BadgeSets.EMPTY,
    onDismiss: (String) -> Unit
): Unit {
    // Loading wins, then browse for an empty query, then suggestions before results
    if (isLoading) {
        CommonSpinnerView()
    } else if (query.isEmpty()) {
        BrowseView(
            Modifier.fillMaxWidth(),
            browse,
            holder,
            requester,
            isCompact,
            onBrowseSelect,
            onBrowseChannel
        )
    } else if (suggestions != null) {
        // Suggestions are shown even when results are also non-null, so moving to the results view
        // needs suggestions set back to null.
        CommonSearchSuggestionsView(
            suggestions,
            holder,
            requester,
            onSuggestionSelect,
            onBrowseSelect,
            onResultsSelect,
            showSuggestions,
            keepFocus,
            isTv,
            emptyPlaceholder,
            onDismiss
        )
    } else if (results != null) {
        // Only this branch uses showAll, searchType and onLoadMore; they have no effect while
        // browse or suggestions are shown.
        CommonSearchResultsView(
            results,
            holder,
            requester,
            showAll,
            onBrowseSelect,
            onSuggestionSelect,
            showSuggestions,
            searchType,
            onLoadMore,
            onResultsSelect,
            isTv,
            isCompact,
            emptyPlaceholder,
            onDismiss
        )
    } else {
    }
}
