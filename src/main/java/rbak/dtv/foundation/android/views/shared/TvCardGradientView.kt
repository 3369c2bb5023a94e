/*
 * Draws a decorative overlay for a TV card using Compose's cached drawing. Two linear gradients
 * are built from the theme's dark3 colour and a shared alpha ramp, then the selected brand adds
 * its own edge scrim on top. The layer is composited offscreen, so the three passes are blended
 * together before reaching the screen.
 */
package rbak.dtv.foundation.android.views.shared

import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import rbak.dtv.foundation.android.interfaces.BrandGradientsInterface
import rbak.dtv.foundation.android.interfaces.LocalBrandSwitcher
import rbak.dtv.foundation.android.interfaces.gradientRampStops
import rbak.theme.android.themes.Theme

@Composable
fun TvCardGradientView(modifier: Modifier = Modifier) {
    val dark3Color = Theme.colors.dark3
    val brandGradients: BrandGradientsInterface =
        LocalBrandSwitcher.current.selectedBrand.brand.brandGradients

    Spacer(
        modifier = modifier
            .graphicsLayer {
                // Offscreen compositing renders the three draw passes into their own buffer first,
                // then composites the result onto the card.
                compositingStrategy = CompositingStrategy.Offscreen
            }
            .drawWithCache { buildTvCardGradient(dark3Color, brandGradients, this) },
    )
}

private fun buildTvCardGradient(
    dark3Color: Color,
    brandGradients: BrandGradientsInterface,
    cacheDrawScope: CacheDrawScope,
): DrawResult {
    // This gradient runs vertically down the centre, from half height to about 85.6% height. On a
    // 1000×540 card it goes from (500, 270) to (500, 462).
    val topVignette = Brush.linearGradient(
        *gradientRampStops(dark3Color, RAMP_ALPHAS),
        start = Offset(cacheDrawScope.size.width / 2f, cacheDrawScope.size.height * 0.5f),
        end = Offset(cacheDrawScope.size.width / 2f, cacheDrawScope.size.height * 0.855556f),
    )
    // Uses the same ramp with the reversed flag. The line runs diagonally from near the lower-left
    // (about 16%, 90%) to the upper-right (about 79%, 14%).
    val bottomLeftGlow = Brush.linearGradient(
        *gradientRampStops(dark3Color, RAMP_ALPHAS, reversed = true),
        start = Offset(cacheDrawScope.size.width * 0.164257f, cacheDrawScope.size.height * 0.898797f),
        end = Offset(cacheDrawScope.size.width * 0.785417f, cacheDrawScope.size.height * 0.140741f),
    )

    // Draw order matters: vignette, then glow, then the brand scrim last, so the scrim lies above
    // both gradients.
    return cacheDrawScope.onDrawBehind {
        drawRect(brush = topVignette)
        drawRect(brush = bottomLeftGlow)
        with(brandGradients) { drawCardGradientEdgeScrim(dark3Color) }
    }
}

/**
 * These are sixteen alpha steps that rise from fully transparent (0) to fully opaque (255).
 */
private val RAMP_ALPHAS = intArrayOf(0, 3, 9, 21, 38, 59, 85, 113, 142, 170, 196, 217, 234, 246, 253, 255)
