/*
 * Draws an optional rounded-rectangle outline whose height follows an animated progress value,
 * then draws the wrapped content. The animation value is read on every draw, so each frame
 * reflects the current progress.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.unit.Dp

class StrokedRoundRectDrawer(
    val showStroke: Boolean,
    val strokeColor: Color,
    val cornerRadiusDp: Dp,
    val progressState: MutableState<Animatable<Float, AnimationVector1D>>
) : (ContentDrawScope) -> Unit {
    override fun invoke(ds: ContentDrawScope) {
        val path = Path()
        val sz = ds.size
        // Height of the outline follows the animated progress
        val h = sz.height * progressState.value.value
        // The rectangle is anchored at the top-left and grows downward. For example, a 200 by 100
        // size at progress 0.5 gives a 200 by 50 rectangle.
        val rect = Rect(0f, 0f, sz.width, h)
        val cr = with(ds) { cornerRadiusDp.toPx() }
        path.addRoundRect(RoundRect(rect = rect, cornerRadius = CornerRadius(cr)))

        val dst = Path().apply { addPath(path) }

        if (showStroke) {
            // The width of 5 is in pixels, not dp, so it does not scale with screen density.
            val stk = Stroke(
                width = 5f,
                cap = StrokeCap.Round,
                join = StrokeJoin.Round
            )
            ds.drawPath(dst, color = strokeColor, style = stk)
        }

        // Content is drawn after the outline, so it paints over the stroke.
        ds.drawContent()
    }
}
