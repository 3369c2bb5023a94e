/*
 * Wraps a Compose Image with a visibility flag and defaults of centered alignment, FillBounds
 * scaling, full opacity and no tint.
 */
package rbak.dtv.foundation.android.views.shared

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale

/**
 * Draws [painter] as an image, only while [visible] is true.
 */
@Composable
fun GradientWrapperView(
    modifier: Modifier = Modifier,
    painter: Painter,
    alignment: Alignment = Alignment.Center,
    scale: ContentScale = ContentScale.FillBounds,
    alpha: Float = 1f,
    colorFilter: ColorFilter? = null,
    visible: Boolean = true
) {
    // When hidden, nothing is composed, so the image takes no layout space instead of drawing
    // transparently.
    if (visible) {
        // With no content description, accessibility services treat the image as decorative.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = modifier,
            alignment = alignment,
            contentScale = scale,
            alpha = alpha,
            colorFilter = colorFilter
        )
    }
}
