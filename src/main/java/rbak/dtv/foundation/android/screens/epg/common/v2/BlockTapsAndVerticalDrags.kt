package rbak.dtv.foundation.android.screens.epg.common.v2

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import kotlin.math.abs

internal val BlockTapsAndVerticalDrags = PointerInputEventHandler {
    // Initial pass: the release is consumed so taps below do not run. Once the drag passes the
    // touch slop it is classified once: vertical drags are consumed, horizontal ones pass through.
    awaitEachGesture {
        // requireUnconsumed = false keeps tracking even when a child already consumed the down, so
        // the gesture below is still blocked.
        val down = awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
        var classifiedVerticalDrag = false
        var pastHorizontalLock = false
        while (true) {
            val event = awaitPointerEvent(pass = PointerEventPass.Initial)
            // If the first pointer is gone from the event, the gesture ends without consuming
            // anything.
            val change = event.changes.firstOrNull { it.id == down.id } ?: break
            if (!change.pressed) {
                change.consume()
                break
            }
            if (!pastHorizontalLock && !classifiedVerticalDrag) {
                val total = change.position - down.position
                // Slop is measured on total travel from the down, so slow drags still get
                // classified.
                if (total.getDistance() > viewConfiguration.touchSlop) {
                    // Equal x and y travel counts as vertical; a horizontal lock is never
                    // revisited.
                    if (abs(total.x) > abs(total.y)) {
                        pastHorizontalLock = true
                    } else {
                        classifiedVerticalDrag = true
                    }
                }
            }
            if (classifiedVerticalDrag) {
                change.consume()
            }
        }
    }
}
