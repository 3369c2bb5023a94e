/*
 * Moves focus into a focusable group. When the tracked focus state reports focused while the
 * separate hasFocus flag is false, focus is requested on the requester and then moved inward.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState

private class RequestFocusEffect(
    private val requester: FocusRequester,
    private val focusManager: FocusManager,
    private val hasFocusState: MutableState<Boolean>,
    private val focusState: MutableState<androidx.compose.ui.focus.FocusState?>,
) {
    fun run() {
        // A null focus state counts as not focused, so nothing happens while it is null.
        if (
            !hasFocusState.value &&
            focusState.value?.isFocused == true
        ) {
            requester.requestFocus()
            focusManager.moveFocus(
                FocusDirection.Enter
            )
        }
    }
}
