/*
 * Picks one of three search container views for the current device and passes the caller's query,
 * badge lists, suggestions, flags and callbacks to it. The resolved device type and the XR variant
 * flag are both read from composition locals on each recomposition, and the first matching branch
 * wins. A TV device type takes precedence, then the XR flag, and every other device gets the
 * mobile view. No state is kept here; the chosen child owns all behaviour.
 */
package rbak.dtv.foundation.android.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import rbak.dtv.foundation.android.screens.search.SearchContentView
import rbak.dtv.foundation.android.views.mobile.MobileSearchContainerView
import rbak.dtv.foundation.android.views.tv.TvSearchContainerView
import rbak.theme.android.extensions.xrVariantLocal
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import unnamed.DeviceType
import unnamed.FlowState
import unnamed.LocalResolvedDeviceType
import unnamed.ProductModel
import unnamed.SearchRailModel
import unnamed.SuggestionModel

/**
 * Nullable tags, suggestions and state are forwarded unchanged, so each child view decides what
 * null means. suggestions and onTabSelected default to null, isExpanded defaults to false and
 * actions defaults to an empty persistent list.
 */
@Composable
fun CommonSearchContainerView(
    modifier: Modifier = Modifier,
    leftBadges: ImmutableList<ProductModel>,
    query: String,
    tags: ImmutableList<SearchRailModel>?,
    suggestions: ImmutableList<SuggestionModel>? = null,
    isVisible: Boolean,
    onQueryChange: (String) -> Unit,
    onSearch: (String) -> Unit,
    onClear: () -> Unit,
    onItemSelected: (String) -> Unit,
    onFilterChanged: (String, String?) -> Unit,
    onBack: () -> Unit,
    onTabSelected: ((String) -> Boolean)? = null,
    onRetry: () -> Unit,
    state: FlowState?,
    onSelect: (FlowState) -> Unit,
    onFocusChange: (String) -> Unit,
    isLoading: Boolean,
    showHint: Boolean,
    isExpanded: Boolean = false,
    actions: ImmutableList<String> = persistentListOf(),
    onDismiss: (String) -> Unit,
) {
    val device = LocalResolvedDeviceType.current
    // This flag only decides the outcome when the device type is not TV. A TV device with the flag
    // set still gets the TV view, because that branch is checked first.
    val isXR = xrVariantLocal.current

    when {
        device.deviceType() == DeviceType.TV -> {
            // This branch passes neither onTabSelected, onRetry nor the caller's onBack. onSelect
            // is wired to the child's onBack parameter instead.
            TvSearchContainerView(
                items = leftBadges,
                searchQuery = query,
                searchItems = tags,
                pages = suggestions,
                isVisible = isVisible,
                onSearchQueryChanged = onQueryChange,
                onSearchSubmitted = onSearch,
                onClearSearch = onClear,
                onFocusChanged = onItemSelected,
                onSearchResult = onFilterChanged,
                contentType = state,
                onBack = onSelect,
                onSearchBarFocus = onFocusChange,
                isKeyboardVisible = isLoading,
                isSearchFocused = showHint,
                isLoading = isExpanded,
                recentSearches = actions,
                onNavigate = onDismiss,
            )
        }
        isXR -> {
            // showSuggestions is false here. This branch forwards no onQueryChange, onSearch,
            // onClear, onBack or onRetry, and no modifier.
            SearchContentView(
                browse = leftBadges,
                results = tags,
                suggestions = suggestions,
                query = query,
                showAll = isVisible,
                onBrowseSelect = onItemSelected,
                onSuggestionSelect = onFilterChanged,
                onBrowseChannel = onTabSelected,
                searchType = state,
                onLoadMore = onSelect,
                onResultsSelect = onFocusChange,
                showSuggestions = false,
                isLoading = isLoading,
                keepFocus = showHint,
                isTv = isExpanded,
                emptyPlaceholder = actions,
                onDismiss = onDismiss,
            )
        }
        else -> {
            // This is the fallback for every device type other than TV when the XR flag is false.
            // It is the only branch that forwards modifier and onRetry, and it is the only one
            // that passes onBack to the child.
            MobileSearchContainerView(
                viewBadgeSet = leftBadges,
                query = query,
                contentBadgeSet = tags,
                loadingBadgeSet = suggestions,
                isLoading = isVisible,
                onQueryChange = onQueryChange,
                onSearch = onSearch,
                onBack = onClear,
                onClose = onBack,
                onFilter = onItemSelected,
                content = onFilterChanged,
                onItemClick = onTabSelected,
                onRefresh = onRetry,
                flowState = state,
                onScroll = onSelect,
                onBottom = onFocusChange,
                showFilters = isLoading,
                showTopBar = showHint,
                showBottom = isExpanded,
                extraBadgeSet = actions,
                onTabChange = onDismiss,
                modifier = modifier,
            )
        }
    }
}
