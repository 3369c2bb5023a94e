/*
 * Shows search results as a row of pill-shaped tabs, one per distinct search type, above a paged
 * list of result cards for the active tab. MobileSearchResultsView groups the rails by searchType,
 * orders the tabs with searchTabOrder and hands the active rail to ResultsView. TabsView only
 * reports taps through onTabSelected, so the caller owns the selection. ResultsView seeds a pager
 * with the rail's first page, restores the tab's saved scroll position from a shared
 * SearchListStateHolder once enough items exist, then writes later scroll changes back to it.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.paging.compose.itemKey
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.ImmutableMap
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.collections.immutable.toImmutableMap
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import rbak.dtv.foundation.android.cards.shared.TopResultCard
import rbak.dtv.foundation.android.extensions.menuDetailsPageId
import rbak.dtv.foundation.android.extensions.onClick
import rbak.dtv.foundation.android.pagination.LazyPagingProductItems
import rbak.dtv.foundation.android.player.chromecast.ChromecastMiniPlayerFooter
import rbak.dtv.foundation.android.screens.search.SearchListStateHolder
import rbak.dtv.foundation.android.screens.search.rememberSearchListStateHolder
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.isAccessibilityEnabled
import rbak.views.android.common.extensions.requestAccessibilityFocus
import rbak.views.android.common.views.common.CommonTextView
import unnamed.CollectionContent
import unnamed.FlowState
import unnamed.ProductModel
import unnamed.Rail
import unnamed.TopResult
import unnamed.SearchRailModel

@Composable
fun MobileSearchResultsView(
    searchResults: ImmutableList<SearchRailModel>,
    onNavigate: (String) -> Unit,
    onPlayClick: (String, String?) -> Unit,
    selectedTab: FlowState?,
    onTabSelected: (FlowState) -> Unit,
    showMenuButton: Boolean = false,
    showChromeCast: Boolean = false,
    buttonVisibilityNagra: ImmutableList<String> = persistentListOf(),
    onProductSelected: (String) -> Unit
) {
    // associateBy keeps the last rail for a repeated searchType, so rails [A(type X), B(type X)]
    // become {X: B}: one tab showing B.
    val searchResultsByTab = remember(searchResults) {
        searchResults.associateBy { it.searchType }.toImmutableMap()
    }
    val sortedTabs = remember(searchResults) { searchTabOrder(searchResults) }
    // With no caller selection the first sorted tab is shown; with no results activeTab is null
    // and only an empty tab row renders.
    val activeTab = selectedTab ?: sortedTabs.firstOrNull()

    // One holder serves every tab; ResultsView saves and reads each tab's position under its
    // searchType, so switching back returns to where that tab was left.
    val localStateHolder = rememberSearchListStateHolder()
    val view = LocalView.current
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // Only the card at index 0 gets this requester, which is the target of the accessibility focus
    // move below.
    val focusRequester = remember { FocusRequester() }
    val coroutineScope = rememberCoroutineScope()

    Column(modifier = Modifier.fillMaxWidth()) {
        TabsView(
            tabs = sortedTabs,
            selectedTab = activeTab,
            searchResultsByTab = searchResultsByTab,
            onTabSelected = { tab ->
                onTabSelected(tab)
                // Move accessibility focus to the first result after a short delay
                if (context.isAccessibilityEnabled()) {
                    // The 200 ms wait lets the newly selected tab's list compose before the
                    // request. Focus is cleared first, without forcing, so input focus does not
                    // stay on the tapped tab.
                    coroutineScope.launch {
                        delay(200L)
                        focusManager.clearFocus(force = false)
                        focusRequester.requestAccessibilityFocus(view)
                    }
                }
            }
        )
        if (activeTab != null) {
            val activeResult = searchResultsByTab[activeTab]
            if (activeResult != null) {
                // Keying by tab gives each tab a fresh ResultsView, so its remembered list state,
                // pager and restore flag are not carried over from the previous tab.
                key(activeTab) {
                    ResultsView(
                        focusRequester = focusRequester,
                        searchResults = activeResult,
                        stateHolder = localStateHolder,
                        onPlayClick = onPlayClick,
                        onNavigate = onNavigate,
                        showMenuButton = showMenuButton,
                        showChromeCast = showChromeCast,
                        buttonVisibilityNagra = buttonVisibilityNagra,
                        onProductSelected = onProductSelected
                    )
                }
            }
        }
    }
}

@Composable
private fun TabsView(
    tabs: ImmutableList<FlowState>,
    selectedTab: FlowState?,
    searchResultsByTab: ImmutableMap<FlowState, SearchRailModel>,
    onTabSelected: (FlowState) -> Unit
) {
    val selectedIndex = tabs.indexOf(selectedTab)
    ScrollableTabRow(
        selectedTabIndex = selectedIndex,
        modifier = Modifier
            .fillMaxWidth()
            .height(Size.forDevice(mobile = 66, tablet = 66).dp),
        containerColor = Color.Transparent,
        contentColor = Theme.colors.textPrimary,
        edgePadding = Size.forDevice(mobile = 16, tablet = 24).dp,
        indicator = {},
        divider = {}
    ) {
        // Each label is its rail's title, or empty if the map lacks the tab. With indicator and
        // divider suppressed, the white2 background and dark4 text are the only marks of the
        // selected tab.
        tabs.forEach { tab ->
            val searchRail = searchResultsByTab[tab]
            val shape = RoundedCornerShape(Size.forDevice(mobile = 20, tablet = 20).dp)
            Tab(
                selected = tab == selectedTab,
                onClick = { onTabSelected(tab) },
                modifier = Modifier
                    .padding(vertical = Size.forDevice(mobile = 8, tablet = 8).dp)
                    .clip(shape)
            ) {
                Box(
                    modifier = Modifier
                        .clip(shape)
                        .background(if (tab == selectedTab) Theme.colors.white2 else Color.Transparent)
                        .padding(
                            horizontal = Size.forDevice(mobile = 20, tablet = 20).dp,
                            vertical = Size.forDevice(mobile = 8, tablet = 8).dp
                        )
                ) {
                    CommonTextView(
                        text = searchRail?.title ?: "",
                        style = Theme.typography.button,
                        color = if (tab == selectedTab) Theme.colors.dark4 else Theme.colors.textPrimary
                    )
                }
            }
        }
    }
}

@Composable
private fun ResultsView(
    focusRequester: FocusRequester,
    searchResults: SearchRailModel,
    stateHolder: SearchListStateHolder,
    onPlayClick: (String, String?) -> Unit,
    onNavigate: (String) -> Unit,
    showMenuButton: Boolean = false,
    showChromeCast: Boolean = false,
    buttonVisibilityNagra: ImmutableList<String> = persistentListOf(),
    onProductSelected: (String) -> Unit
) {
    val searchType = searchResults.searchType
    val content = searchResults.content
    val savedState = stateHolder.getSavedState(searchType)
    // The state starts at the saved position, but the list can only show it once that many items
    // exist, hence the restore effect below.
    val lazyListState = remember(searchType) { LazyListState(savedState.index, savedState.offset) }
    val railRequest = remember(searchResults) {
        Rail(searchResults.id, title = searchResults.title, content = content)
    }
    // Only TopResult and CollectionContent carry items and a next link; a null item list becomes
    // empty, and any other content gives no items and no next page.
    val initialItems = when (content) {
        is TopResult -> content.model.items ?: emptyList()
        is CollectionContent -> content.model.items ?: emptyList()
        else -> persistentListOf()
    }
    val nextPage = when (content) {
        is TopResult -> content.model.meta?.next
        is CollectionContent -> content.model.meta?.next
        else -> null
    }
    val paginatedRail = LazyPagingProductItems(
        railRequest,
        initialData = initialItems,
        nextUrlAfterInitialData = nextPage?.toString()
    )
    // Remembered per searchType, so every tab restores its position once per composition of
    // ResultsView.
    var isScrollRestored by remember(searchType) { mutableStateOf(false) }

    // Restore the saved scroll position once enough items are loaded
    LaunchedEffect(searchType, paginatedRail.itemCount) {
        val savedIndex = savedState.index
        // Example: savedIndex 25 and a first page of 20 items skips; when itemCount reaches 40 it
        // scrolls to item 25 at the saved offset and sets the flag, so later page loads do not
        // scroll again. With savedIndex 0 it waits for the first item.
        if (!isScrollRestored && paginatedRail.itemCount > savedIndex) {
            lazyListState.scrollToItem(savedIndex, savedState.offset)
            isScrollRestored = true
        }
    }

    // After restoring, keep the holder updated with the current scroll position
    LaunchedEffect(searchResults.searchType, lazyListState, isScrollRestored) {
        // Saving begins only after restoring, so positions reported while the list is still
        // shorter than the saved index do not overwrite the stored one.
        if (isScrollRestored) {
            // snapshotFlow emits whenever the first visible index or offset changes, and
            // collecting lasts until a key changes or ResultsView leaves composition.
            snapshotFlow { lazyListState.firstVisibleItemIndex to lazyListState.firstVisibleItemScrollOffset }
                .collect { (index, offset) ->
                    stateHolder.saveState(searchResults.searchType, index, offset)
                }
        }
    }

    val contentPadding = PaddingValues(horizontal = Size.forDevice(mobile = 16, tablet = 24).dp)
    LazyColumn(state = lazyListState, contentPadding = contentPadding) {
        // Keying by product id keeps item identity as pages append, which relies on ids being
        // unique within the rail.
        items(count = paginatedRail.itemCount, key = paginatedRail.itemKey { it.id }) { index ->
            val product = paginatedRail[index]
            // Positions whose product is null are left empty rather than drawn.
            if (product != null) {
                // A click goes through product.onClick, which picks play or navigate; the first
                // argument of each callback is ignored. The card is enabled only when its id is in
                // buttonVisibilityNagra, long press follows showMenuButton, and dismissing its
                // actions navigates to menuDetailsPageId when one exists.
                TopResultCard(
                    index = index,
                    product = product,
                    focusRequester = if (index == 0) focusRequester else null,
                    onClick = {
                        product.onClick(
                            index,
                            { _, id, extra -> onPlayClick(id, extra) },
                            { _, id -> onNavigate(id) }
                        )
                    },
                    isEnabled = buttonVisibilityNagra.contains(product.id),
                    onUserActionPerformed = { onProductSelected(product.id) },
                    onUserActionsDismissed = {
                        product.menuDetailsPageId?.let { id -> onNavigate(id) }
                    },
                    isLongPressEnabled = showMenuButton
                )
            }
        }
        // The Chromecast footer is always the final list item, after every loaded result.
        item {
            ChromecastMiniPlayerFooter(showChromeCast)
        }
    }
}

/**
 * Removes repeated search types, then sorts by FlowState's natural ordering, so types [B, A, B]
 * give tabs [A, B] whatever order the rails arrived in.
 */
fun searchTabOrder(searchResults: List<SearchRailModel>): ImmutableList<FlowState> =
    searchResults.map { it.searchType }.distinct().sorted().toImmutableList()
