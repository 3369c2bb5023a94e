package unnamed

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.PopupPositionProvider

/** The turn a seek button's icon makes when tapped. */
enum class RotationDirection(val degrees: Float) {
    Clockwise(360f),
    CounterClockwise(-360f),
}

/**
 * Places a popup above the control at root position ([anchorX], [anchorY]), [margin] clear of it,
 * and keeps it inside the window. [offset] is where the root of those positions lies in the
 * window (the tablet player's own popup), null when it is the window itself.
 */
class AnchoredPopupPositionProvider(
    private val offset: IntOffset?,
    private val anchorX: Int,
    private val anchorY: Int,
    private val margin: Int,
) : PopupPositionProvider {
    override fun calculatePosition(
        anchorBounds: IntRect,
        windowSize: IntSize,
        layoutDirection: LayoutDirection,
        popupContentSize: IntSize,
    ): IntOffset {
        val origin = offset ?: IntOffset.Zero
        val x = origin.x + anchorX
        val y = origin.y + anchorY - popupContentSize.height - margin
        val maxX = (windowSize.width - popupContentSize.width - margin).coerceAtLeast(0)
        return IntOffset(x.coerceIn(0, maxX), y.coerceAtLeast(margin))
    }
}

/**
 * Calls [onInteraction] when the element is held down (a long press). The press that did it then
 * ends without a click on the element.
 */
fun Modifier.onInteraction(onInteraction: () -> Unit): Modifier = pointerInput(onInteraction) {
    awaitEachGesture {
        awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
        // Null only when the press outlasts the long-press timeout.
        val released = withTimeoutOrNull(viewConfiguration.longPressTimeoutMillis) {
            waitForUpOrCancellation(PointerEventPass.Initial)
            true
        }
        if (released == null) {
            onInteraction()
            do {
                val event = awaitPointerEvent(PointerEventPass.Initial)
                event.changes.forEach { it.consume() }
            } while (event.changes.any { it.pressed })
        }
    }
}
