/*
 * Draws a live indicator as two circles stacked in a centered Box: a filled dot in the given color
 * and, over it, a ring outlined in that color. Each circle gets its alpha from its own infinite
 * transition built by getAlphaStateFlow, so both pulse, on different ranges and periods.
 */
package com.dorrilix.player.views.shared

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
import androidx.compose.ui.unit.Dp
import unnamed.DimensionsHolder

@Composable
private fun CircleShape(
    animate: Boolean,
    size: Dp,
    color: Color = Color.Transparent,
    borderWidth: Dp = DimensionsHolder.sizes.forDevice(2, 2, 2).value,
    borderColor: Color = Color.Transparent,
) {
    // Read inside the graphicsLayer block below, so each frame of the transition sets the circle's
    // alpha.
    val alphaStateFlow by getAlphaStateFlow(animate)
    Column(
        modifier = Modifier.wrapContentSize(align = Alignment.Center),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Clipping to the circle first bounds both border and fill; with the transparent defaults
        // a circle shows only its fill or only its border.
        Box(
            modifier = Modifier
                .size(size)
                .clip(CircleShape)
                .graphicsLayer { alpha = alphaStateFlow }
                .border(borderWidth, borderColor, CircleShape)
                .background(color),
        )
    }
}

@Composable
fun LiveIconView(
    color: Color,
    size: Dp = DimensionsHolder.sizes.forDevice(16, 16, 16).value,
    borderWidth: Dp = DimensionsHolder.sizes.forDevice(6, 6, 6).value,
) {
    Box(contentAlignment = Alignment.Center) {
        // The dot's diameter is the borderWidth parameter, not size.
        CircleShape(animate = true, size = borderWidth, color = color)
        // Drawn second, so the ring lies above the dot; its fill stays transparent.
        CircleShape(
            animate = false,
            size = size,
            borderColor = color,
            borderWidth = DimensionsHolder.sizes.forDevice(2, 2, 2).value,
        )
    }
}

@Composable
private fun getAlphaStateFlow(animate: Boolean): State<Float> {
    val transition = rememberInfiniteTransition("infinite")
    // With animate true, alpha runs from 1 to 0.8 in 700 ms and back, a 1400 ms cycle; with false,
    // it runs from 1 to 0.4 in 1000 ms, so that circle pulses too.
    val alphaTarget: Float = if (animate) 0.8f else 0.4f
    return transition.animateFloat(
        initialValue = 1f,
        targetValue = alphaTarget,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = if (animate) 700 else 1000),
            repeatMode = RepeatMode.Reverse,
        ),
        "AlphaFloatAnimation",
    )
}
