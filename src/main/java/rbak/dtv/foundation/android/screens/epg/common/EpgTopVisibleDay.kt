/*
 * Keeps an EPG lazy list and a selected day in step. EpgScrollToDayEffect animates to a requested
 * item once per version, then calls onScrolledAwayFromDay when the settled position first changes
 * or when the animation is cancelled. EpgTopVisibleDayEffect maps the top visible item to a day
 * through a supplied index function and reports each new date. The list helpers supply that
 * mapping, one for lists of day items and one for lists with a header plus events per day.
 */
package rbak.dtv.foundation.android.screens.epg.common

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.saveable.rememberSaveable
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.mapNotNull
import java.time.LocalDate
import java.util.concurrent.CancellationException

@Composable
fun EpgScrollToDayEffect(
    listState: LazyListState,
    scrollToItemIndex: Int?,
    scrollToDayVersion: Int,
    onScrollToDayStarted: () -> Unit,
    onScrolledAwayFromDay: () -> Unit,
) {
    val currentOnScrollToDayStarted by rememberUpdatedState(onScrollToDayStarted)
    val currentOnScrolledAwayFromDay by rememberUpdatedState(onScrolledAwayFromDay)
    // Saved across recreation so a version already scrolled to is not replayed. A request runs
    // only when its version differs, for example version 3 after 2.
    val consumedScrollToDayVersion = rememberSaveable { mutableIntStateOf(0) }
    // Holds the version whose scroll finished. A non-null value starts the watch in the second
    // effect, and null ends it.
    val awaitingScrollAwayVersion = remember { mutableStateOf<Int?>(null) }

    LaunchedEffect(scrollToItemIndex, scrollToDayVersion) {
        if (scrollToItemIndex != null && scrollToDayVersion != consumedScrollToDayVersion.intValue) {
            consumedScrollToDayVersion.intValue = scrollToDayVersion
            awaitingScrollAwayVersion.value = null
            currentOnScrollToDayStarted()

            try {
                listState.animateScrollToItem(scrollToItemIndex)
                // The scroll finished; from now on wait for the list to move away from the day.
                awaitingScrollAwayVersion.value = scrollToDayVersion
            } catch (cancellation: CancellationException) {
                // Reports only when no newer request has taken over, since a new version also
                // cancels this coroutine.
                if (consumedScrollToDayVersion.intValue == scrollToDayVersion) {
                    // The animation of the current request was interrupted, e.g. by a user scroll.
                    currentOnScrolledAwayFromDay()
                }
                // Rethrown so the coroutine still ends as cancelled.
                throw cancellation
            }
        }
    }

    LaunchedEffect(listState, awaitingScrollAwayVersion.value) {
        if (awaitingScrollAwayVersion.value != null) {
            // A change of either the first item's key or its offset counts as moving away.
            val settledPosition = listState.scrollPosition()
            // Wait for the first change from the position the scroll settled on.
            snapshotFlow { listState.scrollPosition() }.first { it != settledPosition }
            awaitingScrollAwayVersion.value = null
            currentOnScrolledAwayFromDay()
        }
    }
}

@Composable
fun EpgTopVisibleDayEffect(
    listState: LazyListState,
    days: List<EpgEventStopDay>,
    dayIndexForItem: (List<EpgEventStopDay>, Int) -> Int,
    onTopVisibleDayChanged: (LocalDate) -> Unit,
) {
    val currentOnTopVisibleDayChanged by rememberUpdatedState(onTopVisibleDayChanged)

    // Restarts when days change so the mapping uses the current list. Indices with no day,
    // including every index on an empty list, are dropped by mapNotNull.
    LaunchedEffect(listState, days) {
        snapshotFlow { listState.firstVisibleItemIndex }
            .mapNotNull { topItemIndex -> days.getOrNull(dayIndexForItem(days, topItemIndex))?.date }
            .distinctUntilChanged() // Only report actual day changes.
            .collect { currentOnTopVisibleDayChanged(it) }
    }
}

// Key of the first visible item together with its scroll offset.
private fun LazyListState.scrollPosition() =
    layoutInfo.visibleItemsInfo.firstOrNull { it.index == firstVisibleItemIndex }?.key to firstVisibleItemScrollOffset

/**
 * Items map one to one onto days, and indices past the end clamp to the last day.
 */
fun List<EpgEventStopDay>.dayIndexForDayItem(itemIndex: Int) =
    itemIndex.coerceAtMost(lastIndex)

/**
 * Adds one header plus the events for each day. With event counts [2,1], day 0 covers items 0..2
 * and day 1 covers items 3..4. Item 4 gives 1, and item 7 falls through to lastIndex.
 */
fun List<EpgEventStopDay>.dayIndexForHeaderAndEventItem(itemIndex: Int): Int {
    var firstItemIndexForDay = 0
    forEachIndexed { dayIndex, day ->
        firstItemIndexForDay++ // +1 for day header.
        firstItemIndexForDay += day.events.size

        if (itemIndex < firstItemIndexForDay) {
            return dayIndex
        }
    }

    return lastIndex
}
