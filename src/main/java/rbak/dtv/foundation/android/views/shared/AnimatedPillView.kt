package rbak.dtv.foundation.android.views.shared

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import kotlin.math.roundToInt

import rbak.dtv.foundation.android.base.BasePreview
import rbak.dtv.foundation.android.extensions.RoundCornerShape

internal const val ALPHA_BACKGROUND_ANIMATED_PILL = 0.3f

private const val INITIAL_PROGRESS_VALUE = 0.0f // Anfangswert

private const val TARGET_PROGRESS_VALUE = 1.0f // Endwert

@Preview
@Composable
private fun AnimatedPillPreview() {
    BasePreview {
        AnimatedPillView(
            backgroundColor = Color.White.copy(alpha = ALPHA_BACKGROUND_ANIMATED_PILL),
            progressColor = Color.White,
            animationDurationInMillis = 5000,
            width = 64.dp,
            height = 4.dp,
        )
    }
}

/**
 * Animated timer pill as content div.
 * @param backgroundColor Background color of pill
 * @param progressColor Progress color of pill
 * @param animationDurationInMillis Duration of the animation of the pill. The animation can be
 * deactivated by setting the value to 0 or less.
 * @param width Width of the pill
 * @param height Height of the pill
 */
@Composable
fun AnimatedPillView(
    backgroundColor: Color,
    progressColor: Color,
    animationDurationInMillis: Int,
    width: Dp,
    height: Dp,
) {
    // The clip comes before the background and the drawn progress, so both follow the rounded
    // shape.
    val basicModifier = Modifier
        .width(width = width)
        .height(height = height)
        .clip(RoundCornerShape())
        .background(color = backgroundColor)
        .animateContentSize()

    // If animation duration is less or equal to 0, progress of whole pill should be shown.
    if (animationDurationInMillis > 0) {
        // Remembered, so the progress value survives recomposition instead of restarting from 0.
        val progress = remember { Animatable(INITIAL_PROGRESS_VALUE) }

        // Width of whole pill in pixels
        val pillHeightInPixels = LocalDensity.current.run { width.toPx() }.roundToInt().coerceAtLeast(1)

        // Only change if pillHeightInPixels changes
        val progressInPixels by remember(pillHeightInPixels) {
            // Truncating to whole pixels makes the bar grow in one-pixel steps; at 128 px and
            // progress 0.5 this gives 64.
            derivedStateOf { (progress.value * pillHeightInPixels).toInt() }
        }

        // Keyed on Unit, this runs once while the view stays in composition, so a later change of
        // the duration does not restart it.
        LaunchedEffect(Unit) {
            progress.animateTo(
                targetValue = TARGET_PROGRESS_VALUE,
                animationSpec = tween(
                    durationMillis = animationDurationInMillis,
                    easing = LinearEasing,
                ),
            )
        }

        // Show progress bar
        Box(
            modifier = basicModifier
                .graphicsLayer {
                    // Offscreen compositing draws the pill into its own layer before it is blended
                    // with what lies behind it.
                    compositingStrategy = CompositingStrategy.Offscreen
                }
                .drawBehind {
                    // The rect starts at the left edge, so the bar fills left to right. Its width
                    // is size.width * progressInPixels / pillHeightInPixels: 64 of 128 px fills
                    // half. The coerceAtLeast(1) keeps the divisor above zero.
                    drawRect(
                        color = progressColor,
                        size = size.copy(
                            width = size.width * progressInPixels / pillHeightInPixels,
                        ),
                    )
                },
        )
    } else {
        // Show whole pill
        Box(modifier = basicModifier.background(color = progressColor))
    }
}

@Preview
@Composable
private fun AnimatedPillWithoutProgressBackgroundPreview() {
    BasePreview {
        AnimatedPillView(
            backgroundColor = Color.Transparent,
            progressColor = Color.White,
            animationDurationInMillis = 5000,
            width = 64.dp,
            height = 4.dp,
        )
    }
}
