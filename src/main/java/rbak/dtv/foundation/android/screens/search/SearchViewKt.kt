@file:JvmName("SearchViewKt")

package rbak.dtv.foundation.android.screens.search

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import rbak.dtv.foundation.android.common.CommonSearchContainerView
import unnamed.FlowState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@Composable
fun SearchView(
    modifier: Modifier = Modifier,
    results: ImmutableList<Feed>,
    query: String,
    suggestions: ImmutableList<SearchSuggestion>?,
    recentSearches: ImmutableList<SearchSuggestion>? = null,
    isLoading: Boolean,
    onQueryChange: (String) -> Unit,
    onSearch: (String) -> Unit,
    onClear: () -> Unit,
    onSuggestionClick: (String) -> Unit,
    onLoadMore: (String, Int) -> Unit,
    onFocus: () -> Unit,
    onSuggestionSelected: ((String) -> Boolean)? = null,
    onCancel: () -> Unit,
    searchType: FlowState?,
    onResultClick: (String) -> Unit,
    onRetry: (String) -> Unit,
    isEnabled: Boolean,
    showClearButton: Boolean,
    showEmptyState: Boolean = false,
    placeholders: ImmutableList<Feed> = persistentListOf(),
    onErrorAction: (String) -> Unit,
) {
    // The same modifier is applied to the Box and again to the container inside it.
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Arguments are positional, so their order must match CommonSearchContainerView's
        // parameter order exactly. A reordering there could swap same-typed callbacks or flags
        // without a compile error.
        CommonSearchContainerView(modifier, results, query, suggestions, recentSearches, isLoading, onQueryChange, onSearch, onClear, onSuggestionClick, onLoadMore, onFocus, onSuggestionSelected, onCancel, searchType, onResultClick, onRetry, isEnabled, showClearButton, showEmptyState, placeholders, onErrorAction)
    }
}
