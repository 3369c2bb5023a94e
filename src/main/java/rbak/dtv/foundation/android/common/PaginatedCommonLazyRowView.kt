/*
 * Renders a paged source as a horizontal lazy row that can request focus for itself when a flag
 * turns on. On TV the row sits inside a layout that positions the focused item by the pivot
 * fractions; elsewhere it is a plain row. Both branches fill the row the same way. The loaded
 * snapshot is filtered and keyed by displayedPaginatedItems, then each kept entry becomes one lazy
 * item that reads its element back from the paging items by source index.
 */
package rbak.dtv.foundation.android.common

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import rbak.dtv.foundation.android.extensions.HorizontalSpacingInDp
import rbak.dtv.foundation.android.extensions.PositionFocusedItemInLazyLayout
import rbak.dtv.foundation.android.extensions.RailHorizontalPaddingInDp
import unnamed.DeviceType
import unnamed.DeviceTypeKey
import androidx.paging.compose.LazyPagingItems

@Composable
fun <T : Any> PaginatedCommonLazyRowView(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(horizontal = RailHorizontalPaddingInDp()),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(HorizontalSpacingInDp()),
    reverseLayout: Boolean = false,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    userScrollEnabled: Boolean = true,
    pivotOffsets: CommonPivotOffsets = CommonPivotOffsets(),
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    shouldRequestFocus: Boolean = false,
    content: PaginatedContent<T>
) {
    // A row asked to take the focus requests it when the flag turns on while no item holds it.
    val rowFocusRequester = remember { FocusRequester() }
    // True while the row or any of its descendants holds focus, kept current by the onFocusChanged
    // modifier below.
    var hasFocus by remember { mutableStateOf(false) }
    // Restarts whenever the flag changes, so turning it off cancels a pending request and turning
    // it on again asks anew.
    LaunchedEffect(shouldRequestFocus) {
        // A frame first, so the row's items are placed and one of them can take it.
        if (shouldRequestFocus) withFrameNanos {}
        // Checked again after the frame, since focus may have arrived inside the row meanwhile and
        // must not be pulled back to the row.
        if (shouldRequestFocus && !hasFocus) rowFocusRequester.requestFocus()
    }
    val modifier = modifier
        .focusRequester(rowFocusRequester)
        .onFocusChanged { hasFocus = it.hasFocus }
    // Both branches pass the same modifier, state and settings; only the TV one wraps the row in
    // focused-item positioning.
    if (DeviceTypeKey.current.deviceType == DeviceType.TV) {
        PositionFocusedItemInLazyLayout(
            parentFraction = pivotOffsets.parentFraction,
            childFraction = pivotOffsets.childFraction
        ) {
            LazyRow(
                modifier,
                state,
                contentPadding,
                reverseLayout,
                horizontalArrangement,
                verticalAlignment,
                flingBehavior,
                userScrollEnabled
            ) {
                paginatedItems(content)
            }
        }
    } else {
        LazyRow(
            modifier,
            state,
            contentPadding,
            reverseLayout = reverseLayout,
            horizontalArrangement = horizontalArrangement,
            verticalAlignment = verticalAlignment,
            flingBehavior = flingBehavior,
            userScrollEnabled = userScrollEnabled
        ) {
            paginatedItems(content)
        }
    }
}

/**
 * Keeps the non-null source items that pass [shouldDisplay]. With stable keys, items with a
 * repeated key are dropped; otherwise the source index is appended to each key.
 */
fun <T : Any> displayedPaginatedItems(
    sourceItems: List<T?>,
    getKey: (T) -> Any,
    shouldDisplay: (T) -> Boolean,
    useStableItemKeys: Boolean = false
): List<DisplayedPaginatedItem<T>> {
    // Pairs each kept item with its index in the source, dropping nulls and items that fail the
    // filter; for example [A, null, B hidden, C] gives [(0, A), (3, C)].
    val visibleItems = sourceItems.mapIndexedNotNull { index, item ->
        item?.takeIf(shouldDisplay)?.let { index to it }
    }
    val stableItems = if (useStableItemKeys) {
        val seenKeys = hashSetOf<Any>()
        // A set's add returns false for a key already present, so only the first item with each
        // key survives.
        visibleItems.filter { (_, item) -> seenKeys.add(getKey(item)) }
    } else {
        visibleItems
    }
    // The displayed index counts only kept items, so in the example C gets displayed index 1 but
    // source index 3; an unstable key such as "x" for C becomes "x#3".
    return stableItems.mapIndexed { displayedIndex, (sourceIndex, item) ->
        DisplayedPaginatedItem(
            sourceIndex = sourceIndex,
            displayedIndex = displayedIndex,
            key = if (useStableItemKeys) getKey(item) else "${getKey(item)}#$sourceIndex",
            item = item
        )
    }
}

/**
 * Adds one lazy item per displayed entry, so hidden and not-yet-loaded positions take no slot in
 * the row.
 */
private fun <T : Any> LazyListScope.paginatedItems(content: PaginatedContent<T>) {
    val items: LazyPagingItems<T> = content.items
    // Reading through the snapshot list does not signal access to the pager, so building the list
    // does not trigger page loads; positions not yet loaded come back as null.
    val sourceItems = (0 until items.itemCount).map { index -> items.itemSnapshotList[index] }
    val displayedItems = displayedPaginatedItems(
        sourceItems = sourceItems,
        getKey = content.getKey,
        shouldDisplay = content.shouldDisplay,
        useStableItemKeys = content.useStableItemKeys
    )
    displayedItems.forEach { displayedItem ->
        item(key = displayedItem.key) {
            // Indexing the paging items, unlike the snapshot, tells the pager this position was
            // accessed, so loads are driven only by items actually composed; a null result shows
            // nothing.
            items[displayedItem.sourceIndex]?.let {
                content.content(displayedItem.displayedIndex, it)
            }
        }
    }
}
