/*
 * Installs pointer input for a bounded value control. Tag 0 listens for taps, and any other tag
 * listens for drags. Each path passes the shared value state, the min and max bounds and the
 * mutable size state to the adapter objects that do the work.
 */
package unnamed

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.State
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class GestureHandler(
    val valueState: State<Float>,
    val minValue: Float,
    val maxValue: Float,
    val sizeState: MutableFloatState,
    @JvmField
    val tag: Byte,
) : PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        when (tag.toInt()) {
            0 -> {
                detectTapGestures(
                    onTap = VolumeDragAdapter(valueState, minValue, maxValue, sizeState, 0)
                )
            }
            else -> {
                val state = valueState
                val min = minValue
                val max = maxValue
                val size = sizeState
                // The drag-start adapter gets mode 1 where the tap path passes 0, so one adapter
                // class serves both. Each drag delta is then handled separately by
                // DragValueHandler.
                detectDragGestures(
                    onDragStart = VolumeDragAdapter(state, min, max, size, 1),
                    onDrag = DragValueHandler(state, min, max, size)
                )
            }
        }
    }
}
