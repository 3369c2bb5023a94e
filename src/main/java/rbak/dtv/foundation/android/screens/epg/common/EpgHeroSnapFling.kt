/*
 * Measures how far a hero row in a lazy list sits from its rest line, the edge of the leading
 * content padding. When the hero is scrolled out of view, the distance is estimated from the
 * average stride of the visible rows. heroDistanceFromRest feeds shouldLandOnHero, which decides
 * whether a fling lands on the hero, landingEntryVelocity, which caps the speed handed to the
 * landing spring, and epgWidenProgress. Nothing here holds state.
 */
package rbak.dtv.foundation.android.screens.epg.common

import androidx.compose.foundation.lazy.LazyListLayoutInfo
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import kotlin.math.sqrt

private const val LANDING_STIFFNESS = 170f
private const val LANDING_SETTLE_PASSES = 8
private const val LANDING_VISIBILITY_THRESHOLD_PX = 0.5f

private const val LANDING_MAX_VELOCITY_FACTOR = 0.9f

val EPG_SNAP_WINDOW: Dp = 150.dp
val EPG_WIDEN_DISTANCE: Dp = 220.dp

/**
 * The hero is left out so its own height does not skew the average; if only the hero is visible
 * the result is 0.
 */
private fun averageRowSize(layoutInfo: LazyListLayoutInfo, excludingIndex: Int): Float {
    val settled = layoutInfo.visibleItemsInfo.filter { it.index != excludingIndex }
    if (settled.isEmpty()) return 0f

    return settled.sumOf { it.size } / settled.size.toFloat()
}

fun epgWidenProgress(
    heroDistanceFromRestPx: Float?,
    widenDistancePx: Float,
    isLowEndDevice: Boolean = false,
): Float {
    // An unknown distance or a non-positive widen distance counts as fully widened.
    if (heroDistanceFromRestPx == null || widenDistancePx <= 0f) return 1f

    if (isLowEndDevice) {
        // binary 0 or 1, no easing interpolation
        return if (abs(heroDistanceFromRestPx) > LANDING_VISIBILITY_THRESHOLD_PX) 1f else 0f
    }

    // For example, 110px from rest with a 220px widen distance gives 0.5; 300px clamps to 1.
    return (abs(heroDistanceFromRestPx) / widenDistancePx).coerceIn(0f, 1f)
}

private fun estimatedDistanceWhenHeroAboveViewport(
    layoutInfo: LazyListLayoutInfo,
    heroItemIndex: Int,
    heroHeightPx: Float,
): Float {
    val topVisibleItem = layoutInfo.visibleItemsInfo.first()
    val avgRowSize = averageRowSize(layoutInfo, heroItemIndex)
    val avgRowStride = avgRowSize + layoutInfo.mainAxisItemSpacing
    // Walks back from the top visible item across the unseen rows, then one gap and the hero's
    // height: top index 5 at offset 20, hero 2, stride 100, spacing 10, height 300 gives 20 - 200
    // - 10 - 300 = -490.
    val heroEstimatedOffset = topVisibleItem.offset -
        (topVisibleItem.index - heroItemIndex - 1) * avgRowStride -
        layoutInfo.mainAxisItemSpacing -
        heroHeightPx
    return heroEstimatedOffset - layoutInfo.viewportStartOffset - restLinePx(layoutInfo)
}

private fun estimatedDistanceWhenHeroBelowViewport(
    layoutInfo: LazyListLayoutInfo,
    heroItemIndex: Int,
): Float {
    val bottomVisibleItem = layoutInfo.visibleItemsInfo.last()
    val avgRowSize = averageRowSize(layoutInfo, heroItemIndex)
    val avgRowStride = avgRowSize + layoutInfo.mainAxisItemSpacing
    // Walks forward from the bottom visible item's end, adding one gap plus a stride per unseen
    // row in between.
    val heroEstimatedEndOffset = bottomVisibleItem.offset + bottomVisibleItem.size +
        layoutInfo.mainAxisItemSpacing +
        (heroItemIndex - bottomVisibleItem.index - 1) * avgRowStride
    return heroEstimatedEndOffset - layoutInfo.viewportStartOffset - restLinePx(layoutInfo)
}

private fun restLinePx(layoutInfo: LazyListLayoutInfo): Float =
    layoutInfo.beforeContentPadding.toFloat()

fun heroDistanceFromRest(
    layoutInfo: LazyListLayoutInfo,
    heroItemIndex: Int,
    heroHeightPx: Float,
): Float? {
    if (layoutInfo.visibleItemsInfo.isEmpty()) return null

    val hero = layoutInfo.visibleItemsInfo.firstOrNull { it.index == heroItemIndex }
    // A visible hero uses its exact offset, which is negative when above the rest line.
    if (hero != null) return hero.offset - layoutInfo.viewportStartOffset - restLinePx(layoutInfo)

    // If the hero index lies inside the visible range but is not among the visible items, the
    // result is null.
    return when {
        layoutInfo.visibleItemsInfo.first().index > heroItemIndex ->
            estimatedDistanceWhenHeroAboveViewport(layoutInfo, heroItemIndex, heroHeightPx)

        layoutInfo.visibleItemsInfo.last().index < heroItemIndex ->
            estimatedDistanceWhenHeroBelowViewport(layoutInfo, heroItemIndex)

        else -> null
    }
}

fun shouldLandOnHero(
    distancePx: Float,
    predictedTravelPx: Float,
    snapWindowPx: Float,
): Boolean {
    // A fling heading away from the hero, or with the hero already at rest, never lands.
    if (predictedTravelPx != 0f &&
        (abs(distancePx) <= LANDING_VISIBILITY_THRESHOLD_PX ||
            (predictedTravelPx > 0f) != (distancePx > 0f))
    ) {
        return false
    }

    val residualAfterFling = distancePx - predictedTravelPx
    // The fling carries past the rest line when the residual has the opposite sign of the distance
    val overshootsRest = distancePx != 0f &&
        residualAfterFling != 0f &&
        (distancePx > 0f) != (residualAfterFling > 0f)

    // For distance 400 and snap window 150, travel 300 leaves 100 and lands, and travel 500
    // overshoots to -100 and also lands.
    return abs(residualAfterFling) < snapWindowPx || overshootsRest
}

internal fun isWithinLandingThreshold(distance: Float?): Boolean =
    distance != null && abs(distance) <= LANDING_VISIBILITY_THRESHOLD_PX

fun landingEntryVelocity(velocity: Float, distance: Float): Float {
    val movingTowardRest = (velocity > 0f) == (distance > 0f)
    // Zero velocity or motion away from rest gives 0.
    if (!movingTowardRest) return 0f

    // The cap is about 11.7 × |distance|, so 100px allows roughly 1173.
    val naturalSpringSpeed = sqrt(LANDING_STIFFNESS.toDouble()).toFloat() *
        LANDING_MAX_VELOCITY_FACTOR *
        abs(distance)
    return velocity.coerceIn(-naturalSpringSpeed, naturalSpringSpeed)
}
