/*
 * Draws a pulsing "live" indicator: a small filled dot centred inside a larger ring of the same
 * colour. LiveIconView stacks two calls to the private CircleShape composable in one Box. Each
 * circle gets its own endless alpha animation from getAlphaStateFlow, chosen only by its isLive
 * flag, so the dot and ring fade out of step.
 */
package rbak.views.android.common.views.shared

import android.content.res.Configuration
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.BaseTheme
import rbak.theme.android.themes.Theme

/**
 * Previews a lone circle with the live pulse, in light and dark mode.
 */
@Composable
@Preview("True")
@Preview("True (dark)", uiMode = Configuration.UI_MODE_NIGHT_YES)
private fun CircleShapePreview() = BaseTheme { CircleShape(
            isLive = true,
            size = 16.dp,
            borderWidth = 1.dp,
            borderColor = Theme.colors.light40,
            backgroundColor = Theme.colors.light40
) }

/**
 * Same circle with the slower, deeper non-live pulse.
 */
@Composable
@Preview("Border")
@Preview("Border (dark)", uiMode = Configuration.UI_MODE_NIGHT_YES)
private fun CircleBorderShapePreview() = BaseTheme { CircleShape(
    isLive = false,
    size = 16.dp,
    borderWidth = 1.dp,
    borderColor = Theme.colors.light40,
    backgroundColor = Theme.colors.light40
) }

/**
 * Draws one circle whose border and fill fade together with the alpha from getAlphaStateFlow.
 */
@Composable
private fun CircleShape(
    isLive: Boolean,
    size: Dp,
    backgroundColor: Color = Color.Transparent,
    borderWidth: Dp = Size.forDevice(2, 2, 2).dp,
    borderColor: Color = Color.Transparent
) {
    // The delegated value is read inside the graphicsLayer block, so each animation frame updates
    // only the layer instead of recomposing.
    val alphaState by getAlphaStateFlow(isLive)
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier.wrapContentSize(Alignment.Center)
    ) {
        // Inside this function, CircleShape names the foundation shape object, not this
        // composable. Border and background come after graphicsLayer in the chain, so both are
        // drawn inside the faded layer.
        Box(
            modifier = Modifier
                .size(size)
                .clip(CircleShape)
                .graphicsLayer { alpha = alphaState }
                .border(borderWidth, borderColor, CircleShape)
                .background(backgroundColor)
        )
    }
}

@Composable
@Preview("")
@Preview("(dark)", uiMode = Configuration.UI_MODE_NIGHT_YES)
private fun LiveIconViewPreview() = BaseTheme { LiveIconView(color = Theme.colors.accentPositive) }

@Composable
fun LiveIconView(
    color: Color,
    size: Dp = Size.forDevice(16, 16, 16).dp,
    innerSize: Dp = Size.forDevice(6, 6, 6).dp,
) {
    // Later children draw on top: the ring covers the dot, and its transparent fill lets the dot
    // show through.
    Box(contentAlignment = Alignment.Center) {
        // The inner dot keeps the default transparent border, so only its fill is visible.
        CircleShape(
            isLive = true,
            size = innerSize,
            backgroundColor = color
        )
        CircleShape(
            isLive = false,
            size = size,
            borderWidth = Size.forDevice(2, 2, 2).dp,
            borderColor = color
        )
    }
}

/** Endlessly pulses the alpha from 1 down to a target value and back; live circles pulse faster and fainter. */
@Composable
private fun getAlphaStateFlow(isLive: Boolean): State<Float> {
    val infiniteTransition = rememberInfiniteTransition(label = "infinite")
    // Trace: live goes from 1 to 0.8 over 700 ms and back, a 1400 ms cycle. Not live goes from 1
    // to 0.4 over 1000 ms, a 2000 ms cycle.
    val finalAlphaValue = if (isLive) 0.8f else 0.4f
    val duration = if (isLive) 700 else 1000
    return infiniteTransition.animateFloat(
        initialValue = 1f,
        targetValue = finalAlphaValue,
        animationSpec = infiniteRepeatable(
            animation = tween(duration),
            repeatMode = RepeatMode.Reverse
        ),
        label = "AlphaFloatAnimation"
    )
}
