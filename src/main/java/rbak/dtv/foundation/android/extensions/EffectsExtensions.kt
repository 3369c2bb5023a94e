/*
 * Builds a shimmer brush for loading placeholders. An infinite transition drives a float from 0 to
 * 1000 and restarts each cycle. The gradient's start and end points slide along the diagonal with
 * that float. The colours are one theme colour chosen per device, shown at alternating alphas.
 */
package rbak.dtv.foundation.android.extensions

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.getValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import rbak.theme.android.extensions.Value
import rbak.theme.android.themes.Theme

/**
 * Length in milliseconds of one shimmer sweep.
 */
private const val DEFAULT_SHIMMER_EFFECT_DURATION_MS = 1200

@Composable
fun shimmerBrush(
    duration: Int = DEFAULT_SHIMMER_EFFECT_DURATION_MS,
): Brush {
    val transition = rememberInfiniteTransition(label = "Shimmer transition")

    // Linear easing with Restart moves the offset evenly and then jumps back to 0. With the 1200
    // ms default, that is about 0.83 px per ms.
    val animation by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(duration, easing = LinearEasing),
            repeatMode = RepeatMode.Restart,
        ),
        label = "Shimmer Animation",
    )

    // The gradient covers a 200 by 200 diagonal band. At animation 500 it runs from (500,500) to
    // (700,700). Outside the band, the default Clamp tile mode repeats the 0.6-alpha edge colour.
    val brush = Brush.linearGradient(
        listOf(
            shimmerEffectColor().copy(alpha = 0.6f),
            shimmerEffectColor().copy(alpha = 0.1f),
            shimmerEffectColor().copy(alpha = 0.6f),
        ),
        start = Offset(x = animation, y = animation),
        end = Offset(
            x = animation + 200f,
            y = animation + 200f,
        ),
    )

    return brush
}

/**
 * Only reads theme values, so it can be marked ReadOnlyComposable. dark3 is passed for two of the
 * three forDevice choices, so those cases share a colour.
 */
@ReadOnlyComposable
@Composable
fun shimmerEffectColor(): Color {
    return Value.forDevice(
        Theme.colors.dark4,
        Theme.colors.dark3,
        Theme.colors.dark3,
    )
}
