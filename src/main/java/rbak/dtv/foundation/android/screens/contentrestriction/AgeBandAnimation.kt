package rbak.dtv.foundation.android.screens.contentrestriction

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.style.StyleScope
import androidx.compose.foundation.style.StyleStateKey
import androidx.compose.foundation.style.state
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathMeasure
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.Stroke

internal const val BAND_TAP_FEEDBACK_SCALE = 0.97f

internal const val BAND_TAP_FEEDBACK_MILLIS = 100

internal const val BAND_ROW_STAGGER_MILLIS = 55

internal const val BAND_CONNECTOR_FILL_MILLIS = 320

internal const val BAND_CONNECTOR_START_DELAY_MILLIS = 40

internal const val BAND_CIRCLE_POP_START_SCALE = 0.25f

internal const val BAND_CIRCLE_MILLIS = 150

internal const val BAND_CHECKMARK_START_DELAY_MILLIS = 100

internal const val BAND_CHECKMARK_DRAW_MILLIS = 150

internal const val BAND_CHECKMARK_FADE_MILLIS = 100

internal const val BAND_LABEL_COLOR_MILLIS = 220

internal val BandStepperEasing = CubicBezierEasing(0.4f, 0f, 0.2f, 1f)

// Style state key for whether a band row is included; defaults to false.
internal val IncludedKey = StyleStateKey(false)

/**
 * Remembers a [BandCheckAnimation] for a band row and animates it whenever [isIncluded] changes.
 */
@Composable
internal fun rememberBandCheckAnimation(isIncluded: Boolean, rowIndex: Int) =
    remember { BandCheckAnimation(isIncluded) }.also {
        // Keyed only on isIncluded: a flip cancels the running animation and starts a new one. A
        // change to rowIndex alone does not restart it. The remember has no key, so only the first
        // isIncluded seeds the state.
        LaunchedEffect(isIncluded) { it.animateTo(isIncluded, rowIndex) }
    }

// Row stagger for all but the first row, plus the checkmark's start delay and draw time.
internal fun bandSelectionAnimationMillis(bandCount: Int): Int {
    // With zero or one band, no rows stagger. Four bands give 3 * 55 + (100 + 150) = 415 ms, and
    // one band gives 250 ms.
    val animationRowCount = (bandCount - 1).coerceAtLeast(0)
    return animationRowCount * BAND_ROW_STAGGER_MILLIS +
        (BAND_CHECKMARK_START_DELAY_MILLIS + BAND_CHECKMARK_DRAW_MILLIS)
}

// Applies [block] under the included style state.
internal fun StyleScope.included(block: () -> Unit) {
    this.state(IncludedKey, block)
}

/**
 * Checkmark drawn by trimming its path to [progress], so it draws itself in as [progress] grows.
 */
@Composable
internal fun AnimatedBandCheckmark(
    progress: Float,
    alpha: Float,
    color: Color,
    modifier: Modifier = Modifier,
) {
    Canvas(modifier = modifier) {
        // Nothing is drawn while hidden or not yet started, which also skips the path measuring.
        if (progress <= 0f || alpha <= 0f) return@Canvas
        // Scale the checkmark viewport to the canvas width and center it vertically.
        val unit = size.width / CHECKMARK_VIEWPORT_WIDTH
        // For a 22x20 canvas, unit is 2, the scaled height is 16 and the inset is 2.
        val verticalInset = (size.height - CHECKMARK_VIEWPORT_HEIGHT * unit) / 2
        val checkmark =
            Path().apply {
                moveTo(1f * unit, 4f * unit + verticalInset)
                lineTo(4f * unit, 7f * unit + verticalInset)
                lineTo(10f * unit, 1f * unit + verticalInset)
            }
        val measure = PathMeasure().apply { setPath(checkmark, forceClosed = false) }
        val trimmed = Path()
        // Takes the first progress fraction of the total length across both strokes, so the short
        // stroke finishes before the long one starts.
        measure.getSegment(0f, measure.length * progress, trimmed, startWithMoveTo = true)
        drawPath(
            path = trimmed,
            color = color,
            alpha = alpha,
            style =
                Stroke(
                    width = CHECKMARK_STROKE_WIDTH * unit,
                    cap = StrokeCap.Round,
                    join = StrokeJoin.Round,
                ),
        )
    }
}

/**
 * These are in viewport units and are scaled by unit when drawing.
 */
private const val CHECKMARK_STROKE_WIDTH = 1.8f
private const val CHECKMARK_VIEWPORT_WIDTH = 11f
private const val CHECKMARK_VIEWPORT_HEIGHT = 8f
