/*
 * Handles D-pad up and down key events for a scrollable area, launching ScrollByContinuation in
 * the given scope with 1 for up and 0 for down. When down is pressed at the maximum scroll value
 * and the label is non-empty, focus moves to the requester instead. Other keys return false so
 * they propagate.
 */
package unnamed

import android.view.KeyEvent.KEYCODE_DPAD_DOWN
import android.view.KeyEvent.KEYCODE_DPAD_UP
import androidx.compose.foundation.ScrollState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.nativeKeyEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class ScrollKeyHandler(
    private val scrollState: ScrollState,
    private val label: String?,
    private val focusRequester: FocusRequester,
    private val scope: CoroutineScope,
) : (KeyEvent) -> Boolean {
    override fun invoke(keyEvent: KeyEvent): Boolean {
        when (keyEvent.nativeKeyEvent.keyCode) {
            KEYCODE_DPAD_UP -> scope.launch {
                ScrollByContinuation(scrollState, 1)
            }

            // At the bottom, move focus on when there is a label to go to; otherwise keep scrolling
            KEYCODE_DPAD_DOWN -> if (scrollState.value == scrollState.maxValue && !label.isNullOrEmpty()) {
                focusRequester.requestFocus()
            } else {
                scope.launch {
                    ScrollByContinuation(scrollState, 0)
                }
            }

            else -> return false
        }
        // Also returned when a coroutine was only launched, so the key counts as consumed before
        // ScrollByContinuation runs.
        return true
    }
}
