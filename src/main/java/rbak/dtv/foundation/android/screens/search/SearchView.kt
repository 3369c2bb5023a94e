/*
 * Wraps CommonSearchContainerView in a Box aligned to the top start and hands it every parameter
 * unchanged, so the search screen's query, results, suggestions, loading flags, favorites and
 * callbacks all flow to that shared container. The same modifier goes to both the Box and the
 * container.
 */
@file:JvmName("SearchViewKt")

package rbak.dtv.foundation.android.screens.search

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import rbak.dtv.foundation.android.common.CommonSearchContainerView
import unnamed.FlowState
import unnamed.ProductModel
import unnamed.SearchRailModel
import unnamed.SuggestionModel
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

@Composable
fun SearchView(
    modifier: Modifier = Modifier,
    channelResults: ImmutableList<ProductModel>,
    searchQuery: String,
    searchResults: ImmutableList<SearchRailModel>?,
    searchSuggestions: ImmutableList<SuggestionModel>? = null,
    isTyping: Boolean,
    onSearchTextChanged: (String) -> Unit,
    onSearchSubmit: (String) -> Unit,
    onResetResults: () -> Unit,
    onClickItem: (String) -> Unit,
    onClickAsset: (String, String?) -> Unit,
    onBackPressed: () -> Unit,
    onOpenDetails: ((String) -> Boolean)? = null,
    onClickExploreAllItem: () -> Unit,
    selectedSearchType: FlowState?,
    onSelectedSearchTypeChanged: (FlowState) -> Unit,
    onSuggestionClicked: (String) -> Unit,
    isSearchLoading: Boolean,
    isSearchResultsLoading: Boolean,
    isFavoritesEnabled: Boolean = false,
    favoriteItems: ImmutableList<String> = persistentListOf(),
    onClickFavorite: (String) -> Unit,
) {
    Box(modifier = modifier, contentAlignment = Alignment.TopStart) {
        // Arguments are passed by position, so their order must match the container's parameter
        // list exactly. Several share a type, such as the (String) -> Unit callbacks for text
        // change, submit, item click, suggestion click and favorite, so swapping two of them would
        // still compile but wire the wrong action.
        CommonSearchContainerView(modifier, channelResults, searchQuery, searchResults, searchSuggestions, isTyping, onSearchTextChanged, onSearchSubmit, onResetResults, onClickItem, onClickAsset, onBackPressed, onOpenDetails, onClickExploreAllItem, selectedSearchType, onSelectedSearchTypeChanged, onSuggestionClicked, isSearchLoading, isSearchResultsLoading, isFavoritesEnabled, favoriteItems, onClickFavorite)
    }
}
