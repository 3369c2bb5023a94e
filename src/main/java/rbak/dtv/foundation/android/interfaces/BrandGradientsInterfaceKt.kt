/*
 * Builds colour stops and a linear brush that fade one base colour through a series of alpha
 * values.
 */
package rbak.dtv.foundation.android.interfaces

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color

/**
 * Spreads the alphas evenly over 0 to 1. For example, alphas [255, 128, 0] give stops at 0, 0.5
 * and 1 with alpha 1.0, about 0.5 and 0. Reversed reads the alphas from the end. Expects at least
 * two alphas.
 */
fun gradientRampStops(
    base: Color,
    alphas: IntArray,
    reversed: Boolean = false
): Array<Pair<Float, Color>> {
    return Array(alphas.size) { i ->
        val alpha = alphas[if (reversed) alphas.size - 1 - i else i] / 255f
        Pair(i.toFloat() / (alphas.size - 1), base.copy(alpha = alpha))
    }
}

/**
 * Start and end scale a 1760 by 700 reference frame to the given size, so the fade runs from below
 * the bottom edge up to a point near the upper left.
 */
fun promoCardGradientBrush(base: Color, size: Size): Brush =
    Brush.linearGradient(
        colorStops = *PROMO_CARD_GRADIENT_STOPS.map { Pair(it.first, base.copy(alpha = it.second / 255f)) }.toTypedArray(),
        start = Offset(size.width * 145.5f / 1760f, size.height * 905f / 700f),
        end = Offset(size.width * 262.5f / 1760f, size.height * 211f / 700f)
    )

/**
 * The 0–255 alphas fall from 242 to 0, with the steepest drop around the middle.
 */
private val PROMO_CARD_GRADIENT_STOPS: Array<Pair<Float, Int>> = arrayOf(
    Pair(0f,    242),
    Pair(0.12f, 240),
    Pair(0.21f, 235),
    Pair(0.29f, 224),
    Pair(0.35f, 214),
    Pair(0.40f, 199),
    Pair(0.45f, 181),
    Pair(0.48f, 163),
    Pair(0.52f, 143),
    Pair(0.55f, 122),
    Pair(0.60f, 99),
    Pair(0.65f, 79),
    Pair(0.71f, 59),
    Pair(0.79f, 38),
    Pair(0.88f, 18),
    Pair(1f,    0),
)
