/*
 * Draws a progress bar filled to fraction of the canvas width. Kind 0 draws a start-colored pill
 * from the left edge to the filled width and an end-colored pill over the rest. Any other kind
 * paints a full start-colored rectangle, then overlays an end-colored rectangle of the filled
 * width.
 */
package unnamed

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

// startColor and endColor hold packed Color values
internal class RoundRectDrawer(
        private val fraction: Float,
        private val startColor: Long,
        private val endColor: Long,
        private val kind: Byte,
) : Function1<DrawScope, Unit> {
    override fun invoke(drawScope: DrawScope) {
        when (kind.toInt()) {
            0 -> with(drawScope) {
                val size = this.size
                val width = size.width
                val height = size.height
                // For example, width 200 and fraction 0.25 give a 50-wide first pill and a
                // 150-wide second pill starting at x=50; a corner radius of half the height fully
                // rounds both ends.
                val progressWidth = width * fraction
                // toULong keeps the packed bits unchanged, so Color gets back the same value that
                // was stored in the Long.
                drawRoundRect(color = Color(startColor.toULong()),
                        topLeft = Offset(0f, 0f),
                        size = Size(progressWidth, height),
                        cornerRadius = CornerRadius(height / 2, height / 2))
                drawRoundRect(color = Color(endColor.toULong()),
                        topLeft = Offset(progressWidth, 0f),
                        size = Size(width - progressWidth, height),
                        cornerRadius = CornerRadius(height / 2, height / 2))
            }
            else -> with(drawScope) {
                drawRoundRect(
                        color = Color(startColor.toULong()),
                        topLeft = Offset(0f, 0f),
                        size = Size(size.width, size.height),
                )
                drawRoundRect(
                        color = Color(endColor.toULong()),
                        topLeft = Offset(0f, 0f),
                        size = Size(fraction * size.width, size.height),
                )
            }
        }
    }
}
