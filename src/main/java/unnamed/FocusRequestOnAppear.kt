package unnamed

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester

suspend fun FocusRequestOnAppear(
    delayOnAppear: Boolean,
    delayTimeProvider: FocusDelayer,
    focusRequester: FocusRequester,
    view: View,
    currentState: State<Boolean>,
    wasAlreadyFocused: MutableState<Boolean>
) {
    // Focus is requested again only after an earlier pass has set the flag
    if (currentState.value) {
        // A true state only arms the flag, so the next false state triggers one request.
        wasAlreadyFocused.value = true
        return
    } else {
        if (!wasAlreadyFocused.value) return
        // Cleared before suspending, so later false states do not request focus again until a true
        // state rearms it.
        wasAlreadyFocused.value = false
        // Without delayOnAppear, focus is requested without waiting.
    }
    if (delayOnAppear) delayTimeProvider.delay()

    FocusRequests.requestFocus(focusRequester, view)
}
