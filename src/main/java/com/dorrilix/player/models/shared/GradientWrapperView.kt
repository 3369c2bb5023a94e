/*
 * Draws a painter as an Image only while a visibility flag is set, passing the other arguments
 * through unchanged.
 */
package com.dorrilix.player.models.shared

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

@Composable
fun GradientWrapperView(modifier: Modifier = Modifier, painter: Painter, contentDescription: String = "", alignment: Alignment = Alignment.Center, scale: ContentScale = ContentScale.FillBounds, alpha: Float = DefaultAlpha, colorFilter: ColorFilter? = null, isVisible: Boolean = true) {
    // When isVisible is false nothing is emitted, so the view takes no layout space.
    if (isVisible) {
        // The default FillBounds scale stretches the picture to fill the bounds, ignoring its
        // aspect ratio.
        Image(
            painter,
            contentDescription,
            modifier,
            alignment,
            scale,
            alpha,
            colorFilter
        )
    }
}
