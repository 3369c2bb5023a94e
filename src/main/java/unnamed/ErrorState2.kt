/*
 * Holds the painter and result of a failed image load.
 */
package unnamed

import androidx.compose.ui.graphics.painter.Painter

data class ErrorState2(override val painter: Painter?, val result: ImageErrorResult) : ViewState2 {
    override fun toString(): String = "Error(painter=$painter, result=$result)"
}
