package rbak.dtv.foundation.android.extensions

import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputChange

internal const val PRESS_LIFT_SCALE = 1.05f
internal const val PRESS_LIFT_DAMPING_RATIO = 0.65f

/**
 * Adds the press-lift effect implemented by [PressLiftNode] to this modifier.
 */
internal fun Modifier.pressLift(growsFromTop: Boolean): Modifier = this then PressLiftElement(growsFromTop)

/**
 * Waits for the press to end and reports whether the pointer was released (true) rather than
 * lost, consumed by another handler, or dragged beyond the touch slop (false).
 */
internal suspend fun AwaitPointerEventScope.awaitReleaseOrDrag(
    down: PointerInputChange,
    consumeRelease: Boolean = false,
): Boolean {
    // Reading in the Initial pass sees each event before descendant handlers do.
    var event = awaitPointerEvent(PointerEventPass.Initial)
    while (true) {
        // A pointer missing from the event counts as not released.
        val change = event.changes.firstOrNull { it.id == down.id } ?: return false
        if (!change.pressed) {
            // Consuming here marks the release as handled for handlers that run later.
            if (consumeRelease) change.consume()
            return true
        }
        // Moving farther than the touch slop from the down position counts as a drag.
        val movedBeyondSlop = (change.position - down.position).getDistance() > viewConfiguration.touchSlop
        if (change.isConsumed || movedBeyondSlop) return false
        event = awaitPointerEvent(PointerEventPass.Initial)
    }
}

/**
 * Follows the pointer until it is released or lost. If none of its events reached the final
 * pass consumed, the release is consumed here.
 */
internal suspend fun AwaitPointerEventScope.awaitUnclaimedRelease(down: PointerInputChange) {
    var consumed = false
    var event = awaitPointerEvent(PointerEventPass.Final)
    while (true) {
        val current = event.changes.firstOrNull { it.id == down.id } ?: return
        // Once any event arrives consumed, the flag stays set for the rest of the gesture.
        if (current.isConsumed) consumed = true
        // The following event is read in the Initial pass, so the release can be consumed before
        // descendants see it; only consumption of earlier events decides that.
        val next = awaitPointerEvent(PointerEventPass.Initial).changes.firstOrNull { it.id == down.id } ?: return
        if (!next.pressed) {
            if (!consumed) next.consume()
            return
        }
        event = awaitPointerEvent(PointerEventPass.Final)
    }
}
