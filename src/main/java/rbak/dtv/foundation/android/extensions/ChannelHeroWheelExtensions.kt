package rbak.dtv.foundation.android.extensions

import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.TargetedFlingBehavior
import androidx.compose.foundation.pager.PagerDefaults
import androidx.compose.foundation.pager.PagerSnapDistance
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.abs
import rbak.theme.android.extensions.Value
import unnamed.DimensionsHolder

/** Card width as a fraction of the pager on phones. */
const val CHANNEL_HERO_WHEEL_CARD_FRACTION = 0.8f

/** Card width as a fraction of the pager on tablets. */
const val CHANNEL_HERO_WHEEL_TABLET_CARD_FRACTION = 0.8125f

/** Scale of a neighbour card one page away from the centre. */
const val CHANNEL_HERO_WHEEL_NEIGHBOUR_SCALE = 0.82f

/** Alpha of a neighbour card one page away from the centre. */
const val CHANNEL_HERO_WHEEL_NEIGHBOUR_ALPHA = 0.5f

/** Rate at which the widen progress lifts the neighbour fade. */
const val CHANNEL_HERO_WHEEL_WIDEN_FADE_RATE = 1.6f

/** Stiffness of the snap spring. */
const val CHANNEL_HERO_WHEEL_SNAP_STIFFNESS = 320f

/** Damping ratio of the snap spring. */
const val CHANNEL_HERO_WHEEL_SNAP_DAMPING_RATIO = 0.86f

/** Card width as a fraction of the pager for the current device type. */
val ChannelHeroWheelCardFraction: Float
    @ReadOnlyComposable @Composable get() =
        Value.forDevice(
            CHANNEL_HERO_WHEEL_CARD_FRACTION,
            CHANNEL_HERO_WHEEL_CARD_FRACTION,
            CHANNEL_HERO_WHEEL_TABLET_CARD_FRACTION
        )

/** Gap between wheel cards for the current device type. */
val ChannelHeroWheelGap: Float
    @Composable get() = DimensionsHolder.forDevice(mobile = 12, tablet = 12).value.value

/**
 * Scales, fades and pivots a wheel card by its [pageOffset] (in pages) from the centred page.
 * [widenProgress] lessens the neighbour fade; [pivotYFraction] gives the vertical pivot,
 * clamped to `0f..1f`.
 */
fun Modifier.channelHeroWheelTransform(
    pageOffset: () -> Float,
    isRtl: Boolean,
    widenProgress: () -> Float = { 0f },
    pivotYFraction: GraphicsLayerScope.() -> Float = { 0.5f }
): Modifier = graphicsLayer {
    // The lambdas are read inside the layer block, so offset and widen changes only redo the
    // layer.
    val offset = pageOffset()
    val scale = channelHeroWheelScale(offset)
    scaleX = scale
    scaleY = scale
    alpha = channelHeroWheelPageAlpha(offset, widenProgress())
    transformOrigin = TransformOrigin(
        channelHeroWheelPivotX(offset, isRtl),
        pivotYFraction().coerceIn(0f, 1f)
    )
}

/**
 * 0 on the centred card and 1 from one page away on; offset -0.5 gives 0.5.
 */
fun channelHeroWheelProgress(pageOffset: Float): Float =
    abs(pageOffset).coerceIn(0f, 1f)

internal fun channelHeroWheelPivotX(pageOffset: Float, isRtl: Boolean): Float {
    val onPage = pageOffset > 0f
    // LTR with a positive offset pivots on the left edge and RTL on the right. A zero or negative
    // offset does the reverse.
    return if (onPage != isRtl) 0f else 1f
}

/**
 * Offset 0.5 gives 1 - 0.5 × 0.18 = 0.91; one page or more gives 0.82.
 */
fun channelHeroWheelScale(pageOffset: Float): Float =
    1f - channelHeroWheelProgress(pageOffset) * (1f - CHANNEL_HERO_WHEEL_NEIGHBOUR_SCALE)

internal fun channelHeroWheelPageAlpha(
    pageOffset: Float,
    widenProgress: Float
): Float {
    // Saturates at widenProgress 0.625, since 0.625 × 1.6 = 1.
    val fadeProgress = (widenProgress * CHANNEL_HERO_WHEEL_WIDEN_FADE_RATE).coerceIn(0f, 1f)
    // At widen 0, fade is 0.5, so a card one page away has alpha 0.5. At full widen, fade is 1 and
    // that card reaches alpha 0.
    val fade = 1f - (1f - fadeProgress) * (1f - CHANNEL_HERO_WHEEL_NEIGHBOUR_ALPHA)
    return 1f - channelHeroWheelProgress(pageOffset) * fade
}

/**
 * 1 on the centred card, falling to 0 one page away.
 */
internal fun channelHeroWheelFocus(pageOffset: Float): Float =
    1f - channelHeroWheelProgress(pageOffset)

/** Horizontal peek of the neighbouring cards on each side of the centred card. */
fun channelHeroWheelPeek(pagerWidth: Float, cardFraction: Float = CHANNEL_HERO_WHEEL_CARD_FRACTION): Dp =
    ((pagerWidth * (1f - cardFraction)) / 2f).dp

/**
 * Pager fling behaviour for the wheel: moves at most [distance] pages (one by default) and
 * settles with the wheel's snap spring.
 */
@Composable
fun rememberChannelHeroWheelFlingBehavior(
    state: PagerState,
    distance: PagerSnapDistance = PagerSnapDistance.atMost(1)
): TargetedFlingBehavior =
    PagerDefaults.flingBehavior(
        state = state,
        pagerSnapDistance = distance,
        snapAnimationSpec = spring(
            dampingRatio = CHANNEL_HERO_WHEEL_SNAP_DAMPING_RATIO,
            stiffness = CHANNEL_HERO_WHEEL_SNAP_STIFFNESS
        )
    )
