/*
 * Draws a live indicator as two concentric circles whose opacity keeps pulsing. LiveIconView
 * centers a small filled dot inside a larger ring stroked in the same color. Both circles are
 * built by CircleShape, and each CircleShape asks getAlphaStateFlow for its own endlessly
 * reversing alpha, so the two circles pulse on separate clocks. The previews render the full icon
 * and single circles inside BasePreview.
 */
package rbak.dtv.foundation.android.views.shared

import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import rbak.dtv.foundation.android.base.BasePreview
import rbak.theme.android.extensions.Size

/**
 * Every alpha animation starts fully opaque and repeats in reverse, so the inner dot swings from
 * 1.0 to 0.8 and back over 1400 ms, and the ring from 1.0 to 0.4 and back over 2000 ms.
 */
private const val ALPHA_INITIAL_VALUE = 1.0f
private const val ALPHA_INNER_CIRCLE_TARGET_VALUE = 0.8f
private const val ALPHA_OUTER_CIRCLE_TARGET_VALUE = 0.4f
/**
 * These sizes are turned into Dp with .dp wherever they are used.
 */
private const val INNER_CIRCLE_SIZE_PX = 6
private const val INNER_CIRCLE_TRANSITION_DURATION_MS = 700
private const val OUTER_CIRCLE_SIZE_PX = 16
private const val OUTER_CIRCLE_TRANSITION_DURATION_MS = 1000

@Preview(name = "Live Icon")
@Composable
private fun LiveIconViewPreview() {
    BasePreview {
        Row {
            val size = Size.forDevice(mobile = 16, tablet = 16, tv = 16)
            LiveIconView(backgroundColor = Color.Red, outerCircleSize = size.dp)
        }
    }
}

@Preview(name = "Circle Shape")
@Composable
private fun CircleShapePreview() {
    BasePreview {
        CircleShape(useAnimation = true, circleSize = 20.dp, background = Color.Red)
    }
}

@Preview(name = "Circle With Border")
@Composable
private fun CircleBorderShapePreview() {
    BasePreview {
        CircleShape(
            useAnimation = false,
            circleSize = 10.dp,
            background = Color.Red,
            borderSize = Size.forDevice(mobile = 2, tablet = 2, tv = 2).dp,
            borderColor = Color.Transparent,
        )
    }
}

/**
 * The defaults give a 16 dp ring around a 6 dp dot, and a caller can override either size on its
 * own, as the preview does for the ring.
 */
@Composable
fun LiveIconView(
    backgroundColor: Color,
    outerCircleSize: Dp = Size.forDevice(
        mobile = OUTER_CIRCLE_SIZE_PX,
        tablet = OUTER_CIRCLE_SIZE_PX,
        tv = OUTER_CIRCLE_SIZE_PX,
    ).dp,
    innerCircleSize: Dp = Size.forDevice(
        mobile = INNER_CIRCLE_SIZE_PX,
        tablet = INNER_CIRCLE_SIZE_PX,
        tv = INNER_CIRCLE_SIZE_PX,
    ).dp,
) {
    // Box centers both children, and the ring is drawn second, on top of the dot, but its
    // transparent fill leaves the dot visible.
    Box(contentAlignment = Alignment.Center) {
        // Filled, pulsing inner dot
        CircleShape(
            useAnimation = true,
            circleSize = innerCircleSize,
            background = backgroundColor,
        )
        // Transparent outer ring drawn with a border in the same color
        CircleShape(
            useAnimation = false,
            circleSize = outerCircleSize,
            borderSize = Size.forDevice(mobile = 2, tablet = 2, tv = 2).dp,
            borderColor = backgroundColor,
        )
    }
}

@Composable
private fun CircleShape(
    useAnimation: Boolean,
    circleSize: Dp,
    background: Color = Color.Transparent,
    borderSize: Dp = Size.forDevice(mobile = 2, tablet = 2, tv = 2).dp,
    borderColor: Color = Color.Transparent,
) {
    // The alpha is read inside the graphicsLayer block below, so each animation frame updates only
    // the layer instead of recomposing this function.
    val alphaFloatState = getAlphaStateFlow(useAnimation)
    Column(
        modifier = Modifier.wrapContentSize(Alignment.Center),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Box(
            Modifier
                .size(circleSize)
                .clip(CircleShape)
                .graphicsLayer {
                    alpha = alphaFloatState.value
                }
                .border(borderSize, borderColor, CircleShape)
                .background(background)
        )
    }
}

/** Endlessly fading alpha; the inner circle fades deeper and faster than the outer one. */
@Composable
private fun getAlphaStateFlow(useAnimation: Boolean): State<Float> {
    // Each call remembers its own transition, so every CircleShape animates independently of the
    // others.
    val infiniteTransition = rememberInfiniteTransition(label = "infinite")
    // useAnimation only chooses the timing: false does not stop the fade but falls back, through
    // the elvis defaults below, to the outer-circle target and duration.
    val targetValue = if (useAnimation) ALPHA_INNER_CIRCLE_TARGET_VALUE else null
    val durationMillis = if (useAnimation) INNER_CIRCLE_TRANSITION_DURATION_MS else null
    return infiniteTransition.animateFloat(
        initialValue = ALPHA_INITIAL_VALUE,
        targetValue = targetValue ?: ALPHA_OUTER_CIRCLE_TARGET_VALUE,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = durationMillis ?: OUTER_CIRCLE_TRANSITION_DURATION_MS,
            ),
            repeatMode = RepeatMode.Reverse,
        ),
        label = "AlphaFloatAnimation",
    )
}
