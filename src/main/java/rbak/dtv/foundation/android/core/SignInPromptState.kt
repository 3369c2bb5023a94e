package rbak.dtv.foundation.android.core

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * Holds the visibility state of the sign-in prompt.
 */
class SignInPromptState {

    var isVisible by mutableStateOf(false)
        private set

    fun show() {
        isVisible = true
    }

    /**
     * Hides the prompt once the signed-in state becomes true.
     */
    fun onSignedInChanged(isSignedIn: Boolean) {
        // A false value never reopens the prompt; only show() makes it visible.
        if (isSignedIn) {
            hide()
        }
    }

    fun hide() {
        isVisible = false
    }
}
