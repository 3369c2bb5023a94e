/*
 * Builds and remembers a TvHeaderFocusStateMachine, then sends it one button-availability event so
 * its first state matches whether buttons exist.
 */
package rbak.dtv.foundation.android.cards.tv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState

@Composable
fun rememberTvHeaderFocusState(
    shouldCaptureOnDown: Boolean,
    shouldRequestFocus: Boolean,
    hasButtons: Boolean,
    onKeyDirectionDownPressed: () -> Unit,
): TvHeaderFocusStateMachine {
    // The machine calls through this updated state, so a new callback lambda reaches it on the
    // next key press without the remembered machine being recreated.
    val currentOnKeyDirectionDownPressed by rememberUpdatedState(onKeyDirectionDownPressed)

    // A change to any of these three keys discards the old machine, including its show-more flag,
    // and builds a fresh one.
    return remember(hasButtons, shouldRequestFocus, shouldCaptureOnDown) {
        TvHeaderFocusStateMachine(
            shouldRequestFocus = shouldRequestFocus,
            shouldCaptureOnDown = shouldCaptureOnDown,
            onKeyDirectionDownPressed = { currentOnKeyDirectionDownPressed() },
        ).also {
            // Set button availability
            it.onEvent(
                if (hasButtons) {
                    HeaderFocusEvent.ButtonsAvailable
                } else {
                    HeaderFocusEvent.NoButtonsAvailable
                },
            )
        }
    }
}
