/*
 * Builds a modifier that paints the selected brand's gradients as a loading backdrop behind the
 * content, caching the draw lambda per gradient set.
 */
package rbak.dtv.foundation.android.screens.loading

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.draw.DrawResult
import androidx.compose.ui.draw.drawWithCache
import rbak.dtv.foundation.android.interfaces.LocalBrandSwitcher

/**
 * Draws the selected brand's loading background behind the content.
 */
@Composable
internal fun Modifier.loadingBackground(): Modifier {
    val brandGradients = LocalBrandSwitcher.current.selectedBrand.brand.brandGradients
    // Keyed on brandGradients, so the lambda and drawWithCache's cache are rebuilt only when the
    // brand's gradients change.
    val onBuildDrawCache: CacheDrawScope.() -> DrawResult = remember(brandGradients) {
        { onDrawBehind { with(brandGradients) { drawLoadingBackground() } } }
    }
    return this.drawWithCache(onBuildDrawCache)
}
