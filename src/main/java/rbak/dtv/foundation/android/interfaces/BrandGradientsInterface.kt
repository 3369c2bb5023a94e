package rbak.dtv.foundation.android.interfaces

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * Interface for brand-specific gradient definitions.
 *
 * Each brand can provide their own gradient styles by implementing this interface.
 */
interface BrandGradientsInterface {
    
    /**
     * Draws the loading background onto the receiver [DrawScope].
     *
     * Brands should use the `draw*` methods on [DrawScope] (e.g. [DrawScope.drawRect],
     * [DrawScope.drawCircle]) to apply their brand-specific gradient colour schemes.
     */
    fun DrawScope.drawLoadingBackground()

    /**
     * This is a single base colour. Gradients take their alpha from separate stop tables.
     */
    val promoCardGradientBase: Color

    /**
     * The base colour is passed in, so callers choose it per call.
     */
    fun DrawScope.drawCardGradientEdgeScrim(base: Color)
}
