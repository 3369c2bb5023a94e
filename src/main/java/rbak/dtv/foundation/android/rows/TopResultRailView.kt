/*
 * Renders a titled, horizontally paged row of top-result product cards, seeded from the first page
 * held in the rail's content, and routes each card's focus, click and menu events to the caller's
 * callbacks and to analytics. One FocusRequester on the row ties the focus handling together:
 * clicks and menu dismissals save the focused card, and once the row is placed on a focused rail
 * it is asked to restore that card. The shouldRequestFocus flag starts from the ambient value, is
 * changed by the cards themselves and is passed to the row.
 */
package rbak.dtv.foundation.android.rows

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.layout.onPlaced
import kotlinx.coroutines.delay
import rbak.dtv.foundation.android.cards.shared.TopResultCard
import rbak.dtv.foundation.android.common.CommonPivotOffsets
import rbak.dtv.foundation.android.common.PaginatedCommonLazyRowView
import rbak.dtv.foundation.android.common.PaginatedContent
import rbak.dtv.foundation.android.extensions.asPromotionItem
import rbak.dtv.foundation.android.extensions.menuDetailsPageId
import rbak.dtv.foundation.android.extensions.onClick
import rbak.dtv.foundation.android.extensions.onKeyEventLeftOpenNavMenuModifier
import rbak.dtv.foundation.android.extensions.onKeyEventPerformActionModifier
import rbak.dtv.foundation.android.pagination.LazyPagingProductItems
import rbak.dtv.foundation.android.views.shared.RowTitleView
import rbak.theme.android.extensions.LocalShouldRequestFocus
import unnamed.LocalAnalyticsTracker
import unnamed.TopResult
import unnamed.ProductModel
import unnamed.Rail
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

/**
 * A rail displaying its products as TopResultCards in a paginated lazy row,
 * restoring the focused card once the row has been placed.
 */
@Composable
fun TopResultRailView(
    modifier: Modifier = Modifier,
    rail: Rail,
    onItemFocused: (Int, String) -> Unit,
    onItemClicked: (String, String?) -> Unit,
    onOpenMenu: (String) -> Unit,
    lazyListState: LazyListState,
    isRailFocused: Boolean = false,
    isLoading: Boolean = false,
    selectedIds: ImmutableList<String> = persistentListOf(),
    railIndex: Int = 1,
    onPurchaseItemSubmit: (String) -> Unit,
) {
    // Read during composition and captured by each card's selectPromotion call below.
    val analyticsTracker = LocalAnalyticsTracker.current
    // Precondition: rail.content must be TopResult, or this cast throws
    // ClassCastException.
    val page = (rail.content as TopResult).model
    val initialShouldRequestFocus = LocalShouldRequestFocus.current
    // Because it is remembered, the ambient value only seeds it on first composition; after that
    // only card focus (sets true) and the Down key (sets false) change it.
    var shouldRequestFocus by remember { mutableStateOf(initialShouldRequestFocus) }
    val lazyRowFocusRequester = remember { FocusRequester() }
    // Goes from false to true on the first placement and is never set back, so the effect below
    // can restore focus at most once while this composable stays in the composition.
    var isPlaced by remember { mutableStateOf(false) }

    // Once the row is placed, give the focus back to the last focused card of a focused rail.
    LaunchedEffect(isPlaced) {
        if (isPlaced && isRailFocused) {
            // Only isPlaced is a key, so if isRailFocused turns true later the effect is not rerun
            // and no restore happens then.
            delay(100L)
            // Moves focus to the card recorded by saveFocusedChild in the click or dismiss
            // handlers below.
            lazyRowFocusRequester.restoreFocusedChild()
        }
    }

    // A null items list starts the pager empty, and the next-page link is null when either meta or
    // next is absent.
    val pagedItems = LazyPagingProductItems(
        rail,
        initialData = page.items ?: emptyList(),
        nextUrlAfterInitialData = page.meta?.next,
    )

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RowTitleView(rail.title)
        // The requester and restorer sit on the row itself, so the saved and restored focus refers
        // to one of its cards.
        PaginatedCommonLazyRowView(
            Modifier
                .focusRequester(lazyRowFocusRequester)
                .focusRestorer()
                .onPlaced { isPlaced = true },
            lazyListState,
            shouldRequestFocus = shouldRequestFocus,
            pivotOffsets = CommonPivotOffsets(0.5f, 0.5f),
            content = PaginatedContent(pagedItems, { product -> product.id }) { index, product ->
                fun trackOnItemSelected() {
                    // Positions sent to analytics are 1-based: the card at index 0 is reported as
                    // position 1 within rail number railIndex.
                    analyticsTracker.selectPromotion(product.asPromotionItem(railIndex, index + 1, rail.id))
                }

                // The card is enabled only when its product id is in selectedIds. Dismissing its
                // actions tracks the selection and saves focus like a click, but opens a menu only
                // when the product has a menu details page id.
                TopResultCard(
                    index,
                    modifier
                        .onKeyEventLeftOpenNavMenuModifier(index)
                        .onFocusChanged { focusState ->
                            if (focusState.isFocused) {
                                // Any card gaining focus sets the flag, so the row receives true
                                // for shouldRequestFocus on the next recomposition.
                                shouldRequestFocus = true
                            }
                        }
                        .onKeyEventPerformActionModifier(persistentListOf(Key.DirectionDown), shouldCapture = false) {
                            // Pressing Down clears the flag, so the row then receives false for
                            // shouldRequestFocus.
                            shouldRequestFocus = false
                        },
                    product,
                    onFocus = { onItemFocused(index, product.id) },
                    onClick = {
                        trackOnItemSelected()
                        lazyRowFocusRequester.saveFocusedChild()
                        product.onClick(
                            index,
                            { _, actionUri, title -> onItemClicked(actionUri, title) },
                            { _, pageId -> onOpenMenu(pageId) },
                        )
                    },
                    isEnabled = selectedIds.contains(product.id),
                    onUserActionPerformed = { onPurchaseItemSubmit(product.id) },
                    onUserActionsDismissed = {
                        trackOnItemSelected()
                        lazyRowFocusRequester.saveFocusedChild()
                        product.menuDetailsPageId?.let { pageId ->
                            onOpenMenu(pageId)
                        }
                    },
                    isLongPressEnabled = isLoading,
                )
            },
        )
    }
}
