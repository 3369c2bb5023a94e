package rbak.dtv.foundation.android.screens.epg.common

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import kotlin.math.roundToInt
import rbak.dtv.foundation.android.managers.LocalLowEndDeviceState
import unnamed.DimensionsHolder

/** Widen progress from which horizontal paging is treated as locked. */
const val EPG_PAGING_LOCK_WIDEN_PROGRESS = 0.02f

/** Whether horizontal paging is locked at [widenProgress]. */
fun isEpgPagingLocked(widenProgress: Float): Boolean =
    widenProgress >= EPG_PAGING_LOCK_WIDEN_PROGRESS

/** Row outset of zero, for rows that don't widen. */
val NoRowOutset: () -> Int = { 0 }

/** Horizontal margin of full-width EPG cards. */
val EpgCardFullWidthMargin: Dp
    @Composable
    get() = DimensionsHolder.forDevice(mobile = 16, tablet = 24).dp

/**
 * Keeps a row's content at its rest width while the row itself is widened by [outsetPx] on each side.
 *
 * The content is measured `2 * outsetPx()` narrower than the incoming max width and placed
 * `outsetPx()` to the right, while the row reports the full max width.
 *
 * [outsetPx] is read lazily in the `layout {}` block, so changing it only re-runs the layout and
 * placement phases, no recomposition.
 */
fun Modifier.keepRowContentAtRestWidth(outsetPx: () -> Int): Modifier = layout { measurable, constraints ->
    val w = outsetPx().coerceAtLeast(0)
    // Clamped at zero so a large outset never asks for a negative width. With maxWidth 1080 and
    // outset 24, content gets 1032 px at x = 24, its rest position inside the row.
    val assigned = (constraints.maxWidth - w * 2).coerceAtLeast(0)
    val placeable = measurable.measure(
        constraints.copy(minWidth = assigned, maxWidth = assigned)
    )
    // The row reports the full max width, so its footprint never changes while the content inside
    // stays centred.
    layout(constraints.maxWidth, placeable.height) {
        placeable.placeRelative(x = w, y = 0)
    }
}

/**
 * Widens a row past the page by [outsetPx] on each side: the content is measured `2 * outsetPx()`
 * wider than the incoming max width and placed `outsetPx()` to the left, while the row reports the
 * page width.
 */
fun Modifier.widenBeyondPage(outsetPx: () -> Int): Modifier = layout { measurable, constraints ->
    val outset = outsetPx()
    // The content is wider than the page. With maxWidth 1080 and outset 24, it is measured at 1128
    // and placed at x = -24, spilling 24 px past each page edge.
    val widened = outset * 2 + constraints.maxWidth
    val placeable = measurable.measure(
        constraints.copy(minWidth = widened, maxWidth = widened)
    )
    layout(constraints.maxWidth, placeable.height) {
        placeable.placeRelative(x = -outset, y = 0)
    }
}

/**
 * Makes a logo/artwork box match [size] at rest, then keep bleeding to the card edge while the row
 * widens.
 *
 * The modifier reports [size] to the layout, while measuring the image wider by [outsetPx] and
 * placing it left by that amount.
 */
fun Modifier.bleedRowArtToCardEdge(
    size: Dp,
    outsetPx: () -> Int,
): Modifier = layout { measurable, constraints ->
    val outset = outsetPx().coerceAtLeast(0)
    // The image is widened only to the left. With a 144 px rest size and outset 24, the image is
    // 168 px wide at x = -24, so its right edge stays at 144.
    val restSizePx = size.roundToPx()
    val placeable = measurable.measure(
        Constraints.fixed(width = restSizePx + outset, height = restSizePx)
    )
    // Reporting the rest size keeps siblings from moving as the outset grows.
    layout(restSizePx, restSizePx) {
        placeable.placeRelative(x = -outset, y = 0)
    }
}

/**
 * Tracks how far the hero at [heroItemIndex] has scrolled from rest and returns the resulting row
 * outset in px, i.e. [maxOutset] scaled by the widen progress.
 *
 * The returned `() -> Int` reads the progress lazily, so rows using it through
 * [keepRowContentAtRestWidth] / [widenBeyondPage] only re-lay out. When [ownsWidenState] is true,
 * the progress is also written to [widenState].
 */
@Composable
fun rememberEpgPageWiden(
    listState: LazyListState,
    heroItemIndex: Int,
    heroHeightPx: Float,
    maxOutset: Dp,
    widenState: EpgPageWidenState?,
    ownsWidenState: Boolean,
): () -> Int {
    val density = LocalDensity.current
    val distancePx = with(density) { EPG_WIDEN_DISTANCE.toPx() }
    val maxPx = with(density) { maxOutset.toPx() }
    val isLowEnd = LocalLowEndDeviceState.current
    var progress by remember { mutableFloatStateOf(0f) }
    // Any key change restarts the collection with a fresh snapshotFlow, so new density, hero or
    // ownership values apply at once.
    LaunchedEffect(listState, heroItemIndex, heroHeightPx, ownsWidenState, widenState, distancePx, isLowEnd) {
        snapshotFlow {
            epgWidenProgress(
                heroDistanceFromRest(listState.layoutInfo, heroItemIndex, heroHeightPx),
                distancePx,
                isLowEnd,
            )
        }.collect { widenProgress ->
            progress = widenProgress
            // Only the owner writes, so a shared state has a single writer.
            if (ownsWidenState) {
                widenState?.progress = widenProgress
            }
        }
    }
    // Keyed only on maxPx. Progress is read when the lambda runs, so layout blocks re-run instead
    // of recomposing. With maxPx 48 and progress 0.5, the lambda returns 24.
    return remember(maxPx) { { (maxPx * progress).roundToInt() } }
}
