/*
 * Builds an animated diagonal gradient brush for loading placeholders, and the theme colour it
 * uses by default. The brush's start point slides from (0,0) to (1000,1000) over durationMillis
 * and then restarts, with a 200-pixel band between start and end. Reading the animated value
 * during composition makes the calling composable recompose on every frame.
 */
package rbak.views.android.common.extensions

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import rbak.theme.android.extensions.Value
import rbak.theme.android.themes.Theme

@Composable
fun shimmerBrush(
    effectColor: Color = shimmerEffectColor(),
    durationMillis: Int = 1200,
): Brush {
    val twentyPercentAlphaColor = effectColor.copy(alpha = 0.6f)
    val zeroPercentAlphaColor = effectColor.copy(alpha = 0.1f)
    // Both ends of the band carry the 0.6-alpha colour and its middle the 0.1-alpha one, so the
    // band dims at its centre; outside the band the default clamp tiling extends the end colour.
    val gradColors = remember(effectColor) {
        listOf(
            twentyPercentAlphaColor,
            zeroPercentAlphaColor,
            twentyPercentAlphaColor,
        )
    }
    val transition = rememberInfiniteTransition(label = "Shimmer transition")
    val shimmerAnimation = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = durationMillis,
                easing = LinearEasing,
                delayMillis = 0,
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = "Shimmer Animation"
    )
    // At half the duration the value is 500, so the gradient runs from (500,500) to (700,700).
    val initialWidth = shimmerAnimation.value
    val finalWidth = shimmerAnimation.value + 200
    val startOffset = Offset(x = initialWidth, y = initialWidth)
    val endOffset = Offset(x = finalWidth, y = finalWidth)

    return Brush.linearGradient(
        colors = gradColors,
        start = startOffset,
        end = endOffset
    )
}

@Composable
fun shimmerEffectColor(): Color = Theme.instance.colors.let {
    // Mobile uses dark4, while tablet and TV use dark3.
    Value.instance.forDevice(
        mobile = it.dark4,
        tablet = it.dark3,
        tv = it.dark3,
    )
}
