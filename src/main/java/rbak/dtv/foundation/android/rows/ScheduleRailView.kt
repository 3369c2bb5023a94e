/*
 * Renders a schedule rail: a title, a spacer and a horizontal lazy row of schedule cards built
 * from the rail's Schedule model. The supplied LazyListState is shared by three parts: a launched
 * effect that scrolls to the default live program, a derived set of visible indices, and the row
 * itself. The scroll waits until the row reports at least one item, then pauses for a fixed delay
 * before jumping. Focus and click callbacks report each card's index, and clicks forward only the
 * type and id to onProductClick.
 */
package rbak.dtv.foundation.android.rows

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.focusRestorer
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

import rbak.dtv.foundation.android.cards.shared.ScheduleCard
import rbak.dtv.foundation.android.common.CommonLazyRowView
import rbak.dtv.foundation.android.common.CommonPivotOffsets
import rbak.dtv.foundation.android.common.ItemsAndContent
import rbak.dtv.foundation.android.extensions.onClick
import rbak.dtv.foundation.android.extensions.onKeyEventLeftOpenNavMenuModifier
import rbak.dtv.foundation.android.views.shared.RowTitleView

import unnamed.DeviceSpacing
import unnamed.ProductModel
import unnamed.RailState
import unnamed.Schedule

// region Constants
private const val DELAY_TO_SCROLL_TO_DEFAULT_LIVE_PROGRAM = 1000L

// endregion

@Composable
fun ScheduleRailView(
    rail: RailState,
    onItemFocused: (Int) -> Unit,
    onProductClick: (String, String?) -> Unit,
    state: LazyListState,
    modifier: Modifier = Modifier,
) {
    // Remembered so the same requester stays attached to the row across recompositions.
    val requester = remember { FocusRequester() }

    // Throws ClassCastException if the rail's content is not a Schedule.
    val scheduleModel = (rail.content as Schedule).model

    // Keyed on the items list, so the persistent copy is rebuilt only when that list changes; null
    // items become an empty list.
    val allItems = remember(scheduleModel.items) {
        scheduleModel.items?.toPersistentList() ?: persistentListOf()
    }
    val defaultItemId = scheduleModel.defaultLiveProgram

    // The effect restarts when the default id or the list state changes, which cancels any pending
    // wait or delay.
    LaunchedEffect(defaultItemId, state) {
        // Wait until the row has laid out at least one item
        snapshotFlow { state.layoutInfo.totalItemsCount }
            .filter { it > 0 }
            .first()

        delay(DELAY_TO_SCROLL_TO_DEFAULT_LIVE_PROGRAM)

        // Reads the model again after the delay rather than using defaultItemId; a null default
        // ends the effect without scrolling.
        val targetId = scheduleModel.defaultLiveProgram ?: return@LaunchedEffect
        // For example, with item ids [a, b, c] and target c, this gives index 2; an absent id
        // gives -1, so no scroll happens.
        val targetIndex = scheduleModel.items.orEmpty()
            .indexOfFirst { it.id == targetId }
        if (targetIndex >= 0) {
            state.scrollToItem(targetIndex)
        }
    }

    // Derived state re-runs when the layout info changes, but readers recompose only when the
    // resulting index list differs.
    val visibleIndices by remember {
        derivedStateOf {
            state.layoutInfo.visibleItemsInfo.map { it.index }
        }
    }

    Column(
        modifier = modifier.focusGroup(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        RowTitleView(rail.title)

        Spacer(modifier = Modifier.height(DeviceSpacing.Default.forDevice(5, 5, 5).value))

        // The row takes the caller's state, so the launched scroll and the visible-index tracking
        // both act on this row.
        CommonLazyRowView(
            modifier = Modifier
                .focusRequester(requester)
                .focusRestorer(),
            state = state,
            pivotOffsets = CommonPivotOffsets(parentFraction = 0.5f, childFraction = 0.5f),
            itemsAndContent = ItemsAndContent(
                items = allItems,
                content = { index: Int, product: ProductModel ->
                    ScheduleCard(
                        multiPointPollingEnabled = index in visibleIndices,
                        product = product,
                        modifier = Modifier.onKeyEventLeftOpenNavMenuModifier(index),
                        onFocusRequested = { _: FocusRequester -> onItemFocused(index) },
                        onCardClick = { clicked: ProductModel ->
                            clicked.onClick(index, { _: Int, type: String, id: String? -> onProductClick(type, id) })
                        },
                    )
                },
            ),
        )
    }
}
