/*
 * Renders a horizontal lazy list of the caller's items and picks its wrapper from the device type
 * read through DeviceTypeKey. On TV the LazyRow sits inside PositionFocusedItemInLazyLayout, which
 * receives both fractions from pivotOffsets. On other devices the same LazyRow is emitted
 * directly, and pivotOffsets goes unused. Both branches pass every layout parameter unchanged and
 * build items identically from the single ItemsAndContent argument, whose content receives each
 * item along with its index.
 */
package rbak.dtv.foundation.android.common

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import rbak.dtv.foundation.android.extensions.HorizontalSpacingInDp
import rbak.dtv.foundation.android.extensions.PositionFocusedItemInLazyLayout
import rbak.dtv.foundation.android.extensions.RailHorizontalPaddingInDp
import unnamed.DeviceType
import unnamed.DeviceTypeKey

/**
 * The default padding and spacing come from RailHorizontalPaddingInDp and HorizontalSpacingInDp,
 * and are evaluated at call time because a composable's default arguments run during composition.
 */
@Composable
public fun <T> CommonLazyRowView(
    modifier: Modifier = Modifier,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues =
        PaddingValues(
            horizontal = RailHorizontalPaddingInDp()
        ),
    horizontalArrangement: Arrangement.Horizontal = Arrangement.spacedBy(HorizontalSpacingInDp()),
    reverseLayout: Boolean = false,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    userScrollEnabled: Boolean = true,
    pivotOffsets: CommonPivotOffsets = CommonPivotOffsets(),
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    itemsAndContent: ItemsAndContent<T>
) {
    // If the device type changes between compositions, the when moves the LazyRow into the other
    // branch and rebuilds its items, while the passed-in state object still carries the scroll
    // position.
    val deviceType = DeviceTypeKey.current.deviceType()
    when (deviceType) {
        DeviceType.TV -> {
            PositionFocusedItemInLazyLayout(
                pivotOffsets.parentFraction,
                pivotOffsets.childFraction
            ) {
                LazyRow(
                    modifier = modifier,
                    state = state,
                    contentPadding = contentPadding,
                    flingBehavior = flingBehavior,
                    reverseLayout = reverseLayout,
                    horizontalArrangement = horizontalArrangement,
                    verticalAlignment = verticalAlignment,
                    userScrollEnabled = userScrollEnabled
                ) {
                    // Wraps itemKey into the (index, item) lambda that itemsIndexed expects. For
                    // example, a key returning item ids gives items with ids 7 and 9 the keys 7
                    // and 9, so their state follows them when the list is reordered.
                    val items = itemsAndContent.items
                    val itemKey = itemsAndContent.itemKey
                    // A null itemKey leaves keys position-based. Keys must be unique within the
                    // row, or LazyRow throws.
                    itemsIndexed(
                        items = items,
                        key = itemKey?.let { key -> { index: Int, item: T -> key(index, item) } }
                    ) { index, item ->
                        itemsAndContent.content(index, item)
                    }
                }
            }
        }

        else -> {
            // Outside TV the row is laid out and scrolled as the caller's parameters request
            LazyRow(
                modifier = modifier,
                state = state,
                contentPadding = contentPadding,
                flingBehavior = flingBehavior,
                reverseLayout = reverseLayout,
                horizontalArrangement = horizontalArrangement,
                verticalAlignment = verticalAlignment,
                userScrollEnabled = userScrollEnabled
            ) {
                val items = itemsAndContent.items
                val itemKey = itemsAndContent.itemKey
                // Items are built the same way as in the TV branch, so the same rule on unique
                // keys applies here.
                itemsIndexed(
                    items = items,
                    key = itemKey?.let { key -> { index: Int, item: T -> key(index, item) } }
                ) { index, item ->
                    itemsAndContent.content(index, item)
                }
            }
        }
    }
}
