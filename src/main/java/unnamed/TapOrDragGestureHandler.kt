/*
 * Installs either tap or drag detection on a pointer input scope, chosen by kind, and routes the
 * callbacks to the shared gestureState.
 */
package unnamed

import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.PointerInputScope

class TapOrDragGestureHandler(private val gestureState: GestureState, private val kind: Byte)
: PointerInputEventHandler {

    override suspend fun PointerInputScope.invoke() {
        // Only 0 selects taps; every other byte value selects drags.
        when (kind) {
            // Tap
            0.toByte() -> {
                detectTapGestures(onTap = MultiCaseLambda2(gestureState, 0.toByte()))
            }
            // Drag
            else -> {
                detectDragGestures(onDrag = ComposeCallbackDispatcher(gestureState, 21.toByte()))
            }
        }
    }
}
