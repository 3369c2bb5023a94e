package unnamed

import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput

/**
 * Calls [onLongClick] when the element is held: a touch held past the long-press timeout, or the
 * centre or Enter key of a remote held down. A held press then does not also click the element.
 */
fun Modifier.longPressable(onLongClick: () -> Unit): Modifier = composed {
    var keyHeld by remember { mutableStateOf(false) }
    pointerInput(onLongClick) {
        awaitEachGesture {
            awaitFirstDown(requireUnconsumed = false, pass = PointerEventPass.Initial)
            val released = withTimeoutOrNull(viewConfiguration.longPressTimeoutMillis) {
                waitForUpOrCancellation(PointerEventPass.Initial) != null
            }
            if (released == null) {
                onLongClick()
                // The rest of the gesture is consumed, so lifting the finger does not click.
                do {
                    val event = awaitPointerEvent(PointerEventPass.Initial)
                    event.changes.forEach { it.consume() }
                } while (event.changes.any { it.pressed })
            }
        }
    }.onPreviewKeyEvent { event ->
        val isSelectKey = event.key == Key.DirectionCenter || event.key == Key.Enter || event.key == Key.NumPadEnter
        when {
            !isSelectKey -> false
            event.type == KeyEventType.KeyDown && event.nativeKeyEvent.isLongPress -> {
                keyHeld = true
                onLongClick()
                true
            }
            // Repeats and the release of a held key are swallowed, so they do not click.
            keyHeld && event.type == KeyEventType.KeyDown -> true
            keyHeld && event.type == KeyEventType.KeyUp -> {
                keyHeld = false
                true
            }
            else -> false
        }
    }
}
