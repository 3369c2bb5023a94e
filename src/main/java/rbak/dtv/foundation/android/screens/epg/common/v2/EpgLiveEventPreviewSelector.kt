/*
 * Chooses which live EPG event should play a preview, in two stages. First, a candidate picker
 * watches lazy-list scroll state and, once scrolling stops, reports the live event that covers the
 * most visible pixels. Second, a debouncer releases that candidate only after it has stayed
 * unchanged for a second while the screen is resumed and previews are allowed. The tablet picker
 * weighs a vertical column of day rows against each day's horizontal row. The mobile picker reads
 * one flat list keyed by mobileEventStopItemKey. Lookups only succeed if the lists use these same
 * key formats.
 */
package rbak.dtv.foundation.android.screens.epg.common.v2

import androidx.compose.foundation.lazy.LazyListItemInfo
import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.currentStateAsState
import java.time.LocalDate
import kotlinx.collections.immutable.PersistentList
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import rbak.dtv.foundation.android.extensions.liveBadge
import rbak.dtv.foundation.android.screens.epg.common.EpgEventStopDay
import rbak.dtv.foundation.android.screens.epg.common.canPlayEpgLivePreview

/**
 * Any change to the candidate, resume state or preview permission within this window restarts the
 * wait.
 */
const val EPG_EVENT_PREVIEW_DEBOUNCE_MILLIS = 1_000L

@Composable
internal fun rememberDebouncedPreviewEventId(candidateId: String?): String? {
    val canPlayPreview = canPlayEpgLivePreview()
    val isScreenResumed = LocalLifecycleOwner.current.lifecycle.currentStateAsState().value.isAtLeast(Lifecycle.State.RESUMED)
    val previewEventId = remember {
        mutableStateOf<String?>(null)
    }

    LaunchedEffect(candidateId, isScreenResumed, canPlayPreview) {
        // Clearing first stops the old preview at once. Example: A is previewing and the candidate
        // becomes B at 0 ms, so the preview is null until 1000 ms and then B.
        previewEventId.value = null
        if (candidateId != null && isScreenResumed && canPlayPreview) {
            delay(EPG_EVENT_PREVIEW_DEBOUNCE_MILLIS)
            previewEventId.value = candidateId
        }
    }

    return previewEventId.value
}

@Composable
internal fun rememberTabletPreviewCandidateId(
    columnState: LazyListState,
    rowStates: Map<LocalDate, LazyListState>,
    days: PersistentList<EpgEventStopDay>,
): String? {
    val candidateId = remember {
        mutableStateOf<String?>(null)
    }

    LaunchedEffect(columnState, rowStates, days) {
        // Collection pauses while the column or any day row scrolls. When the pause cancels it,
        // candidateId keeps its last value.
        whileSettled(
            isScrolling = {
                columnState.isScrollInProgress || rowStates.values.any { it.isScrollInProgress }
            },
        ) {
            // Reading layoutInfo inside snapshotFlow recomputes the winner whenever the layout
            // changes. distinctUntilChanged skips writing an unchanged id.
            snapshotFlow {
                mostVisibleLiveEventId(columnState, rowStates, days)
            }
                .distinctUntilChanged()
                .collect { liveEventId ->
                    candidateId.value = liveEventId
                }
        }
    }

    return candidateId.value
}

@Composable
internal fun rememberMobilePreviewCandidateId(
    listState: LazyListState,
    days: PersistentList<EpgEventStopDay>,
): String? {
    // Rebuilt only when days changes, and only events with a liveBadge are included. For example,
    // event "e7" at index 2 of a day maps from "<date>:e7:2" to "e7".
    val liveEventIdByItemKey = remember(days) {
        days
            .flatMap { day ->
                day.events.mapIndexedNotNull { index, eventStop ->
                    if (eventStop.liveBadge == null) {
                        null
                    } else {
                        mobileEventStopItemKey(day, eventStop.id, index) to eventStop.id
                    }
                }
            }
            .toMap()
    }
    val candidateId = remember {
        mutableStateOf<String?>(null)
    }

    LaunchedEffect(listState, liveEventIdByItemKey) {
        listState.whileSettled {
            snapshotFlow {
                listState.layoutInfo.mostVisibleKey(liveEventIdByItemKey.keys)
            }
                .distinctUntilChanged()
                .collect { key ->
                    candidateId.value = key?.let { liveEventIdByItemKey[it] }
                }
        }
    }

    return candidateId.value
}

// Runs block each time scrolling settles; a new scroll cancels the running block.
private suspend fun whileSettled(
    isScrolling: () -> Boolean,
    block: suspend () -> Unit,
) {
    // collectLatest cancels the running block as soon as isScrolling turns true. It starts the
    // block again when scrolling becomes false.
    snapshotFlow(isScrolling).collectLatest { isScrollInProgress ->
        if (!isScrollInProgress) {
            block()
        }
    }
}

private suspend fun LazyListState.whileSettled(block: suspend () -> Unit) {
    whileSettled(isScrolling = { isScrollInProgress }, block = block)
}

// Picks the live event whose day row and event item together cover the most visible area.
private fun mostVisibleLiveEventId(
    columnState: LazyListState,
    rowStates: Map<LocalDate, LazyListState>,
    days: PersistentList<EpgEventStopDay>,
): String? {
    // If two days share a date, the later one wins.
    val daysByDate = days.associateBy { it.date }
    var bestVisiblePixels = 0L
    var bestLiveEventId: String? = null

    columnState.layoutInfo.visibleItemsInfo.forEach { columnItem ->
        val day = daysByDate[columnItem.key] ?: return@forEach
        val rowState = rowStates[day.date] ?: return@forEach
        val columnVisiblePixels = columnItem.visiblePx(columnState.layoutInfo)
        if (columnVisiblePixels <= 0) return@forEach

        // Rebuilt on every recomputation. These keys use the "eventId_index" form, unlike the
        // mobile list.
        val liveEventIdByItemKey = day.events.mapIndexedNotNull { index, eventStop ->
            if (eventStop.liveBadge == null) null else eventStopItemKey(eventStop.id, index) to eventStop.id
        }.toMap()

        rowState.layoutInfo.visibleItemsInfo.forEach { rowItem ->
            val itemKey = rowItem.key as? String ?: return@forEach
            val liveEventId = liveEventIdByItemKey[itemKey] ?: return@forEach
            // Column visible height times item visible width approximates visible area, for
            // example 300 × 200 = 60000. Long keeps large products from overflowing Int.
            val weightedVisiblePixels = columnVisiblePixels * rowItem.visiblePx(rowState.layoutInfo).toLong()
            // Strict comparison means a tie keeps the earlier item. Zero-area items never win
            // because the best starts at 0.
            if (weightedVisiblePixels > bestVisiblePixels) {
                bestVisiblePixels = weightedVisiblePixels
                bestLiveEventId = liveEventId
            }
        }
    }

    return bestLiveEventId
}

/**
 * The filter drops off-screen items. maxByOrNull returns the first item among equal maxima.
 */
private fun LazyListLayoutInfo.mostVisibleKey(candidateKeys: Set<Any>): Any? =
    visibleItemsInfo
        .filter { item -> item.key in candidateKeys && item.visiblePx(this) > 0 }
        .maxByOrNull { item -> item.visiblePx(this) }
        ?.key

private fun LazyListItemInfo.visiblePx(layoutInfo: LazyListLayoutInfo): Int {
    // Clamps the item's span to the viewport. Example: offset -50, size 200 and viewport 0..1000
    // give start 0 and end 150, so 150 px; an item entirely outside gives 0.
    val start = maxOf(offset, layoutInfo.viewportStartOffset)
    val end = minOf(offset + size, layoutInfo.viewportEndOffset)
    return (end - start).coerceAtLeast(0)
}

/**
 * Must match the row item keys that mostVisibleLiveEventId looks up.
 */
internal fun eventStopItemKey(eventId: String, index: Int): String =
    "${eventId}_$index"

internal fun mobileEventStopItemKey(
    day: EpgEventStopDay,
    eventId: String,
    index: Int,
): String =
    "${day.date}:$eventId:$index"
