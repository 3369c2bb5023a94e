/*
 * Draws the brand's gradients as Compose DrawScope extensions: a corner scrim for cards and a full
 * loading background. The loading background is authored in a fixed 1280 by 832 design space and
 * scaled to the real draw size. It layers a diagonal base gradient, three soft radial glows and a
 * dark overlay, in that order. drawGlow is the shared helper that turns a colour into a circle
 * fading to transparent.
 */
package rbak.dtv.foundation.android.models.brand

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.withTransform

import rbak.dtv.foundation.android.interfaces.BrandGradientsInterface

// Design viewport of the loading background; it is scaled to the actual draw size.
private const val LOADING_VIEWPORT_WIDTH = 1280f

private const val LOADING_VIEWPORT_HEIGHT = 832f

object DefaultBrandGradients : BrandGradientsInterface {
    override val promoCardGradientBase: Color = Color(0xFF00274D)

    /**
     * The gradient and the circle share one radius, so the colour fades to fully transparent
     * exactly at the circle's edge and no hard rim shows. alpha then scales the whole glow on top
     * of that.
     */
    private fun DrawScope.drawGlow(center: Offset, radius: Float, color: Color, alpha: Float = 1f) {
        drawCircle(
            brush = Brush.radialGradient(
                colorStops = arrayOf(
                    0f to color,
                    1f to color.copy(alpha = 0f),
                ),
                center = center,
                radius = radius,
            ),
            radius = radius,
            center = center,
            alpha = alpha,
        )
    }

    /**
     * Fills the whole draw area with a gradient running from the top-right corner inward and
     * downward, from 0.8 alpha of base to transparent. Past the end point, at about 75% of the
     * width and 44% of the height, the default clamp tiling holds the last, transparent stop, so
     * the rest of the card stays untouched.
     */
    override fun DrawScope.drawCardGradientEdgeScrim(base: Color) {
        drawRect(
            brush = Brush.linearGradient(
                colorStops = arrayOf(
                    0.000000f to base.copy(alpha = 0.8f),
                    0.600000f to base.copy(alpha = 0.33333334f),
                    0.666667f to base.copy(alpha = 0.23137255f),
                    0.733333f to base.copy(alpha = 0.14901961f),
                    0.800000f to base.copy(alpha = 0.08235294f),
                    0.866667f to base.copy(alpha = 0.03529412f),
                    0.933333f to base.copy(alpha = 0.011764706f),
                    1.000000f to base.copy(alpha = 0f),
                ),
                start = Offset(size.width, 0f),
                end = Offset(size.width * 0.747969f, size.height * 0.43799f),
            ),
        )
    }

    override fun DrawScope.drawLoadingBackground() {
        // The two axes scale independently, so a 2560 by 1664 area gives 2 and 2, while a
        // different aspect ratio stretches the design rather than cropping it.
        val scaleX = size.width / LOADING_VIEWPORT_WIDTH
        val scaleY = size.height / LOADING_VIEWPORT_HEIGHT

        withTransform(
            transformBlock = { scale(scaleX = scaleX, scaleY = scaleY, pivot = Offset.Zero) },
        ) {
            // Inside the transform, coordinates are in design units, so the rect is sized to the
            // viewport instead of to size. After scaling, 1280 times scaleX equals the real width.
            drawRect(
                brush = Brush.linearGradient(
                    colorStops = arrayOf(
                        0.000000f to Color(0xFF000F1E),
                        1.000000f to Color(0xFF001C39),
                    ),
                    start = Offset(241.2f, 166.1f),
                    end = Offset(1158.3f, 652.9f),
                ),
                size = size.copy(
                    width = LOADING_VIEWPORT_WIDTH,
                    height = LOADING_VIEWPORT_HEIGHT,
                ),
            )
            // Each glow centre lies outside the viewport, above, right of or below it, so only
            // part of each circle lands on it. This first glow is dimmed to 0.8.
            drawGlow(
                center = Offset(100.9f, -149.4f),
                radius = 1042.1f,
                color = Color(0xFFD60737),
                alpha = 0.8f,
            )
            drawGlow(
                center = Offset(1406.0f, -216.1f),
                radius = 786.0f,
                color = Color(0xFF4CABD9),
            )
            drawGlow(
                center = Offset(1454.7f, 1094.7f),
                radius = 793.3f,
                color = Color(0xFFF2940A),
            )
            // Drawn last so the 40% black layer dims the base and every glow evenly. Moving it
            // earlier would leave the glows drawn over it at full strength.
            drawRect(
                color = Color.Black.copy(alpha = 0.4f),
                size = size.copy(
                    width = LOADING_VIEWPORT_WIDTH,
                    height = LOADING_VIEWPORT_HEIGHT,
                ),
            )
        }
    }
}
