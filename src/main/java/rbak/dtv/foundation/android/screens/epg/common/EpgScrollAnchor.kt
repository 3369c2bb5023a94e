/*
 * Tracks whether a lazy list is resting on an anchor item, and scrolls back to it on request. One
 * effect feeds the scroll position into the shared EpgScrollAnchorState through snapshotFlow. A
 * second effect compares the state's request counter with a locally remembered consumed value, so
 * each increment causes at most one animated scroll.
 */
package rbak.dtv.foundation.android.screens.epg.common

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow

@Composable
fun EpgScrollAnchorEffect(
    state: EpgScrollAnchorState,
    listState: LazyListState,
    anchorIndex: Int,
    enabled: Boolean = true
) {
    // Keeps state.isAtAnchor in sync with the list's scroll position.
    LaunchedEffect(state, listState, anchorIndex, enabled) {
        // When disabled, nothing is collected, so isAtAnchor keeps whatever value it last had.
        if (!enabled) return@LaunchedEffect
        snapshotFlow { listState.isRestingOn(anchorIndex) }
            .collect { state.isAtAnchor = it }
    }

    // Only scroll for request versions that have not been handled yet.
    var consumedVersion by remember(state) { mutableIntStateOf(state.scrollRequestVersion) }
    // consumedVersion starts at the counter's value on first composition, so an earlier request
    // never scrolls. For example, if the counter is 3 at that point, only the change to 4
    // triggers.
    LaunchedEffect(state.scrollRequestVersion) {
        if (state.scrollRequestVersion == consumedVersion) return@LaunchedEffect
        consumedVersion = state.scrollRequestVersion
        // The version is marked consumed even while disabled, so the request is dropped rather
        // than replayed once enabled.
        if (enabled) listState.animateScrollToItem(anchorIndex)
    }
}

private fun LazyListState.isRestingOn(anchorIndex: Int): Boolean = isRestingOnAnchor(
    anchorIndex = anchorIndex,
    canScrollBackward = canScrollBackward,
    firstVisibleItemIndex = firstVisibleItemIndex,
    firstVisibleItemScrollOffset = firstVisibleItemScrollOffset
)

@Composable
fun rememberEpgScrollAnchorState(): EpgScrollAnchorState = remember { EpgScrollAnchorState() }

fun isRestingOnAnchor(
    anchorIndex: Int,
    canScrollBackward: Boolean,
    firstVisibleItemIndex: Int,
    firstVisibleItemScrollOffset: Int
): Boolean {
    // For index 0, resting means the list is at its very top, whatever the index and offset
    // report.
    if (anchorIndex == 0) {
        return !canScrollBackward
    }
    if (firstVisibleItemIndex != anchorIndex) {
        return false
    }
    // Otherwise the anchor must be the first visible item and aligned exactly at its top, so an
    // offset of 5 gives false.
    return firstVisibleItemScrollOffset == 0
}
