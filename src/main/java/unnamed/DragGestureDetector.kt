/*
 * Handles one drag gesture in a pointer-input scope: after a first down that canStart accepts, it
 * waits out touch slop and reports the start to onDown and onDrag with the overshoot. Later
 * movement goes through a DragDeltaCallback around onDrag, and the gesture ends with onCancel if
 * drag returns false, otherwise onEnd.
 */
package unnamed

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.awaitTouchSlopOrCancellation
import androidx.compose.foundation.gestures.drag
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerInputChange

class DragGestureDetector(private val canStart: CanStartDrag, private val onDown: DragDeltaCallback, private val onDrag: VelocityTrackingLambda, private val onCancel: FlingVelocityLambda, private val onEnd: FlingVelocityLambda) {
    suspend fun AwaitPointerEventScope.detectDrag() { val down = awaitFirstDown(true)
                    if (!canStart(down.position)) return@detectDrag
                    var drag: PointerInputChange? = null
                    var overSlop = Offset.Zero
                    // Waiting restarts while another handler has already consumed the change; null
                    // means the pointer lifted or was cancelled, so no callback fires.
                    do  { drag = awaitTouchSlopOrCancellation(down.id, { change, over ->
            change.consume()
            overSlop = over
        }) } while (drag != null && !drag.isConsumed)
                    if (drag != null) { onDown(drag.position)
                        val dragRef = drag
                        onDrag(dragRef, overSlop)
                        val completed = drag(
                            pointerId = drag.id,
                            onDrag = DragDeltaCallback(onDrag, 6)
                        )
                        if (!completed) { onCancel() }
                        else { onEnd() } } }
}
