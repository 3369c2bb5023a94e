package rbak.dtv.foundation.android.screens.epg.common

import androidx.compose.ui.graphics.GraphicsLayerScope

/** Applies the row's current alpha and vertical offset to its graphics layer. */
internal class RowGraphicsLayerUpdate(
    private val rowAlpha: () -> Float,
    private val rowTranslationY: () -> Float,
) : (GraphicsLayerScope) -> Unit {
    /**
     * Both providers are read on every call, so each layer update picks up the current alpha and
     * offset.
     */
    override operator fun invoke(scope: GraphicsLayerScope) {
        scope.alpha = rowAlpha()
        scope.translationY = rowTranslationY()
    }
}
