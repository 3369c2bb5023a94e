/*
 * Builds a mobile search screen: a fixed search bar over search results, with a top bar and a
 * Chromecast overlay drawn on top of them in one Box. Scrolling in the column feeds a pinned
 * TopAppBarScrollBehavior, and its content offset decides whether the top bar's background fades
 * in. Two pieces of local state link the layers: the top bar's dialog action toggles the cast
 * dialog's visibility, and the overlay's last callback sets a flag that SearchContentView receives
 * as isCompact. Query text and all search data come from the caller; this file only forwards
 * callbacks and hides the keyboard after a submit or clear.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SearchBar
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import com.dorrilix.player.chromecast.view.shared.ChromecastOverlay
import rbak.dtv.foundation.android.models.enums.TopBarType
import rbak.dtv.foundation.android.screens.search.SearchContentView
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import unnamed.BadgeSet
import unnamed.emptyBadgeSet
import unnamed.FlowState
import unnamed.ProductModel
import unnamed.SearchRailModel
import unnamed.SuggestionModel

@Composable
fun MobileSearchContainerView(
    modifier: Modifier = Modifier,
    viewBadgeSet: BadgeSet<ProductModel>,
    query: String,
    contentBadgeSet: BadgeSet<SearchRailModel>?,
    loadingBadgeSet: BadgeSet<SuggestionModel>? = null,
    isLoading: Boolean,
    onQueryChange: (String) -> Unit,
    onSearch: (String) -> Unit,
    onBack: () -> Unit,
    onClose: () -> Unit,
    onFilter: (String) -> Unit,
    content: (String, String?) -> Unit,
    onItemClick: ((String) -> Boolean)? = null,
    onRefresh: () -> Unit,
    flowState: FlowState?,
    onScroll: (FlowState) -> Unit,
    onBottom: (String) -> Unit,
    showFilters: Boolean,
    showTopBar: Boolean,
    showBottom: Boolean = false,
    extraBadgeSet: BadgeSet<String> = emptyBadgeSet,
    onTabChange: (String) -> Unit,
) {
    // Pinned behaviour never hides the bar; here it only tracks contentOffset, which
    // isTopBarCollapsed reads to pick the bar's background.
    val scrollBehavior = TopAppBarDefaults.pinnedScrollBehavior()
    // Held with plain remember, so it resets to hidden when the screen is recreated.
    var isCastDialogVisible by remember {
        mutableStateOf(value = false)
    }
    // Held with rememberSaveable, so it survives recreation; only the overlay's fourth callback
    // sets it, and SearchContentView reads it as isCompact.
    var isCarouselShuffling by rememberSaveable {
        mutableStateOf(value = false)
    }

    Box {
        // The nestedScroll link lets scrolling inside SearchContentView update
        // scrollBehavior.state.
        Column(modifier = modifier.fillMaxSize().nestedScroll(scrollBehavior.nestedScrollConnection)) {
            // Leaves room at the top of the column, because the top bar is drawn over the column
            // later in the same Box.
            Spacer(
                modifier = Modifier.height(
                    Size.forDevice(
                        mobile = 48,
                        tablet = 64,
                    ).dp,
                ),
            )

            // showFilters is passed as isLoading, so a true value clears focus and hides the
            // keyboard inside MobileSearchBar; onBack is passed as the clear action.
            MobileSearchBar(
                query = query,
                onQueryChange = onQueryChange,
                onSearch = onSearch,
                onClear = onBack,
                isLoading = showFilters,
            )

            Spacer(
                modifier = Modifier.height(
                    Size.forDevice(mobile = 8, tablet = 8).dp,
                ),
            )

            // Several parameters go in under different names: showFilters becomes isLoading,
            // showTopBar becomes keepFocus, showBottom becomes isTv, and onTabChange becomes
            // onDismiss.
            SearchContentView(
                contentBadgeSet,
                loadingBadgeSet,
                viewBadgeSet,
                query,
                isLoading,
                onBrowseSelect = onFilter,
                onSuggestionSelect = content,
                onBrowseChannel = onItemClick,
                searchType = flowState,
                onLoadMore = onScroll,
                onResultsSelect = onBottom,
                showSuggestions = false,
                isLoading = showFilters,
                keepFocus = showTopBar,
                isTv = showBottom,
                isCompact = isCarouselShuffling,
                emptyPlaceholder = extraBadgeSet,
                onDismiss = onTabChange,
            )
        }

        // The top bar fades to an opaque background once content scrolls beneath it
        val topBarVisible by remember { derivedStateOf { isTopBarCollapsed(scrollBehavior) } }
        // Eases between fully transparent and fully opaque with a soft spring rather than
        // switching at once when the collapsed state flips.
        val topBarContainerAlpha by animateFloatAsState(
            targetValue = if (topBarVisible) 1f else 0f,
            animationSpec = spring(stiffness = Spring.StiffnessMediumLow),
            label = "TopBarContainerColor",
        )
        val opaqueColor = Theme.colors.dark4
        // Keyed on the alpha, so a new colour is built for each animation frame while opaqueColor
        // keeps its hue.
        val topBarContainerColor by remember(topBarContainerAlpha) {
            derivedStateOf { opaqueColor.copy(alpha = topBarContainerAlpha) }
        }

        // The top bar's dialog action toggles the cast dialog, its favourite-dialog action calls
        // onClose, and its back action calls onRefresh.
        MobileTopBarView(
            Modifier.align(Alignment.TopStart),
            topBarVisible,
            topBarContainerColor,
            mobileTopBarContent(
                null,
                TopBarType.GENERIC,
                onShowFavoriteDialog = onClose,
                onFavoriteOrBlacklistDialogAction = { isCastDialogVisible = !isCastDialogVisible },
                onBackActivity = onRefresh,
            ),
        )

        // The third callback passes the overlay's string to onFilter, and the fourth sets the
        // shuffling flag read by the results.
        ChromecastOverlay(
            isCastDialogVisible,
            { isCastDialogVisible = it },
            { invokeSearchCallback(onFilter, it) },
            { isCarouselShuffling = it },
        )
    }
}

/**
 * Shows only the input field: the SearchBar is fixed as not expanded, its expand callback does
 * nothing and its content is empty.
 */
@Composable
private fun MobileSearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    onSearch: (String) -> Unit,
    onClear: () -> Unit,
    isLoading: Boolean,
) {
    val controller = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // Restarts whenever isLoading changes, and acts only when it becomes true; switching back to
    // false does not restore focus.
    LaunchedEffect(isLoading) {
        if (isLoading) {
            focusManager.clearFocus()
            // The controller can be null when no software keyboard is available, so the hide is
            // skipped.
            controller?.hide()
        }
    }
    val colors = SearchBarDefaults.colors(
        containerColor = Theme.colors.light10,
        dividerColor = Color.Transparent,
        inputFieldColors = OutlinedTextFieldDefaults.colors(
            focusedTextColor = Theme.colors.textPrimary,
            unfocusedTextColor = Theme.colors.textPrimary,
            focusedContainerColor = Color.Transparent,
            unfocusedContainerColor = Color.Transparent,
        ),
    )
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        SearchBar(
            inputField = {
                SearchBarDefaults.InputField(
                    query = query,
                    onQueryChange = onQueryChange,
                    onSearch = { submitSearchQuery(onSearch, controller, it) },
                    expanded = false,
                    onExpandedChange = {},
                    enabled = true,
                    placeholder = { SearchPlaceholderText() },
                    leadingIcon = { SearchIcon() },
                    trailingIcon = {
                        if (query.isNotEmpty()) {
                            // This button appears only while the query is non-empty, so clearing
                            // an empty field is not possible.
                            IconButton(onClick = { onClearClick(onClear, controller) }) {
                                CancelIcon()
                            }
                        }
                    },
                    colors = colors.inputFieldColors,
                )
            },
            expanded = false,
            onExpandedChange = {},
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Size.forDevice(mobile = 16, tablet = 24).dp),
            shape = RoundedCornerShape(Size.forDevice(mobile = 28, tablet = 28).dp),
            colors = colors,
            content = {},
        )
    }
}

/**
 * The field shows the query the caller passes in, so this does not empty it; it runs onClear, then
 * hides the keyboard.
 */
private fun onClearClick(
    onClear: () -> Unit,
    controller: SoftwareKeyboardController?,
) {
    onClear()
    controller?.hide()
}

/**
 * Runs the caller's search first, then hides the keyboard; a null controller skips only the hide.
 */
private fun submitSearchQuery(
    onSearch: (String) -> Unit,
    controller: SoftwareKeyboardController?,
    query: String,
) {
    onSearch(query)
    controller?.hide()
}

/**
 * contentOffset turns negative as content scrolls up beneath the bar. Requiring at least one whole
 * pixel ignores tiny offsets: -0.4 keeps the bar transparent, and -12 makes it opaque.
 */
private fun isTopBarCollapsed(behavior: TopAppBarScrollBehavior): Boolean {
    return behavior.state.contentOffset <= -1f
}

/**
 * Forwards the overlay's string unchanged; the container passes onFilter here.
 */
private fun invokeSearchCallback(onSearch: (String) -> Unit, query: String) {
    onSearch(query)
}
