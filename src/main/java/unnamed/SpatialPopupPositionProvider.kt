package unnamed

import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

/**
 * Places a spatial player popup above its control, [offsetPx] clear of it, lined up with the
 * control's start or (for [Alignment.TopEnd]) the end of a control [parentSize] wide, and kept
 * inside the window.
 */
class SpatialPopupPositionProvider(
    private val parentAlignment: Alignment,
    private val parentSize: IntSize,
    private val offsetPx: Int,
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        val x = if (parentAlignment == Alignment.TopEnd) {
            anchorBounds.left + parentSize.width - popupContentSize.width
        } else {
            anchorBounds.left
        }
        val y = anchorBounds.top - popupContentSize.height - offsetPx
        val maxX = (windowSize.width - popupContentSize.width).coerceAtLeast(0)
        return IntOffset(x.coerceIn(0, maxX), y.coerceAtLeast(0))
    }
}
