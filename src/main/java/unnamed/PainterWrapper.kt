/*
 * Wraps a replaceable painter in Compose state, so drawing follows whichever painter was supplied
 * last. Alpha and colour filter set on the wrapper are stored and forwarded on each draw. With
 * clearOnForgotten set, leaving composition drops the painter; after that nothing is drawn and the
 * intrinsic size becomes Unspecified.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RememberObserver
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

class PainterWrapper constructor(painter: Painter, private val clearOnForgotten: Boolean) : Painter(), RememberObserver {
    /**
     * Kept in mutable state so that swapping the painter invalidates draws that read it.
     */
    private val painterState: MutableState<Painter?> = mutableStateOf(value = painter)
    private var alpha: Float = 1f
    var colorFilter: ColorFilter? = null
    override val intrinsicSize: Size get() = painterState.value?.intrinsicSize ?: Size.Unspecified

    override fun applyAlpha(alpha: Float): Boolean {
        // Returning true tells Compose that this painter applies alpha itself, so the caller
        // doesn't apply it again.
        this.alpha = alpha
        return true
    }

    override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
        this.colorFilter = colorFilter
        return true
    }

    override fun DrawScope.onDraw() {
        painterState.value?.run { draw(size, alpha, colorFilter) }
    }

    override fun onAbandoned() {}

    override fun onForgotten() {
        if (clearOnForgotten)
            painterState.value = null
    }

    override fun onRemembered() {}

    /** Hands the wrapper the painter to draw from now on. */
    fun updateRememberPainter(painterState: Painter) {
        this.painterState.value = painterState
    }
}
