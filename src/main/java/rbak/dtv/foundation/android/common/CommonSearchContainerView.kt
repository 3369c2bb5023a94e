package rbak.dtv.foundation.android.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import rbak.dtv.foundation.android.screens.search.SearchContentView
import rbak.dtv.foundation.android.views.mobile.MobileSearchContainerView
import rbak.dtv.foundation.android.views.tv.TvSearchContainerView
import rbak.theme.android.extensions.xrVariantLocal
import unnamed.BadgeSet
import unnamed.CollectionItem
import unnamed.DeviceType
import unnamed.EmptyCallback
import unnamed.FlowState
import unnamed.LocalResolvedDeviceType
import unnamed.PillFilter
import unnamed.SearchAction

/**
 * Routes search to the TV, XR or mobile container. The tags and suggestions parameters are
 * forwarded as the children's tabs and collections arguments.
 */
@Composable
fun CommonSearchContainerView(
    modifier: Modifier = Modifier,
    leftBadges: BadgeSet,
    query: String,
    tags: BadgeSet?,
    suggestions: BadgeSet? = null,
    isVisible: Boolean,
    onQueryChange: (String) -> Unit,
    onSearch: (String) -> Unit,
    onClear: () -> Unit,
    onItemSelected: (CollectionItem) -> Unit,
    onFilterChanged: (PillFilter, String) -> Unit,
    onBack: () -> Unit,
    onTabSelected: ((CollectionItem) -> Unit)? = null,
    onRetry: () -> Unit,
    state: FlowState?,
    onSelect: (SearchAction) -> Unit,
    onFocusChange: (Boolean) -> Unit,
    isLoading: Boolean,
    showHint: Boolean,
    isExpanded: Boolean = false,
    actions: BadgeSet = EmptyCallback.empty,
    onDismiss: (String) -> Unit,
) {
    val device = LocalResolvedDeviceType.current
    // This XR flag comes from a composition local, separately from the resolved device type, so
    // the two can disagree.
    val isXR = xrVariantLocal.current

    // Branch order matters: a TV device type wins even when the XR flag is set, and the XR view is
    // chosen before the mobile fallback.
    when {
        device.deviceType() == DeviceType.TV -> {
            TvSearchContainerView(
                leftBadges = leftBadges,
                query = query,
                tabs = tags,
                collections = suggestions,
                isVisible = isVisible,
                onQueryChange = onQueryChange,
                onSearch = onSearch,
                onClear = onClear,
                onItemSelected = onItemSelected,
                onFilterChanged = onFilterChanged,
                state = state,
                onSelect = onSelect,
                onFocusChange = onFocusChange,
                isLoading = isLoading,
                showHint = showHint,
                isExpanded = isExpanded,
                actions = actions,
                onDismiss = onDismiss,
            )
        }
        isXR -> {
            // isStandalone is false here. This branch forwards no onQueryChange, onSearch,
            // onClear, onBack or onRetry, and no modifier.
            SearchContentView(
                leftBadges = leftBadges,
                tabs = tags,
                collections = suggestions,
                query = query,
                isSearchVisible = isVisible,
                onItemSelected = onItemSelected,
                onFilterChanged = onFilterChanged,
                onTabSelected = onTabSelected,
                state = state,
                onSelect = onSelect,
                onFocusChange = onFocusChange,
                isStandalone = false,
                isLoading = isLoading,
                showHint = showHint,
                isExpanded = isExpanded,
                actions = actions,
                onDismiss = onDismiss,
            )
        }
        else -> {
            // Only this branch applies the caller's modifier, and only it forwards onBack and
            // onRetry together with onTabSelected.
            MobileSearchContainerView(
                leftBadges = leftBadges,
                query = query,
                tabs = tags,
                collections = suggestions,
                isVisible = isVisible,
                onQueryChange = onQueryChange,
                onSearch = onSearch,
                onClear = onClear,
                onBack = onBack,
                onItemSelected = onItemSelected,
                onFilterChanged = onFilterChanged,
                onTabSelected = onTabSelected,
                onRetry = onRetry,
                state = state,
                onSelect = onSelect,
                onFocusChange = onFocusChange,
                isLoading = isLoading,
                showHint = showHint,
                isExpanded = isExpanded,
                actions = actions,
                onDismiss = onDismiss,
                modifier = modifier,
            )
        }
    }
}
