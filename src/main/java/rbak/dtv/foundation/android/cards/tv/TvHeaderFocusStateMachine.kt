package rbak.dtv.foundation.android.cards.tv

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

/**
 * TV-specific header card focus state machine.
 *
 * @param shouldRequestFocus - Whether focus requests are allowed (controls button focus)
 * @param shouldCaptureOnDown - Whether DOWN key from nav menu should be captured (controls description focus)
 * @param onKeyDirectionDownPressed - Callback for DOWN key presses
 */
class TvHeaderFocusStateMachine(
    private val shouldRequestFocus: Boolean,
    private val shouldCaptureOnDown: Boolean,
    private val onKeyDirectionDownPressed: () -> Unit,
) {
    /**
     * Backed by Compose state, so composables that read currentState recompose when a transition
     * replaces it.
     */
    private var _currentState by mutableStateOf<HeaderFocusState>(HeaderFocusState.Initial)
    private var isShowMoreEnabled by mutableStateOf(false)
    /**
     * Until NoButtonsAvailable arrives, the machine resolves to ButtonsFocused.
     */
    private var hasButtons by mutableStateOf(true) // Default: assume buttons exist

    val currentState: HeaderFocusState
        get() = _currentState

    init {
        // With the defaults (buttons present, show more off) this yields ButtonsFocused with
        // isMoreDetailsAvailable = false.
        updateFocusState()
    }

    private fun updateFocusState() {
        // DescriptionFocused is chosen only when there are no buttons and show more is enabled. No
        // buttons with show more disabled still resolves to ButtonsFocused.
        _currentState = if (!hasButtons && isShowMoreEnabled) {
            // No buttons, so focus on description card
            HeaderFocusState.DescriptionFocused(hasButtons, shouldRequestFocus, shouldCaptureOnDown)
        } else {
            // Has buttons or show more disabled, focus on buttons
            HeaderFocusState.ButtonsFocused(
                isShowMoreEnabled = isShowMoreEnabled,
                shouldRequestFocus = shouldRequestFocus,
            )
        }
    }

    /**
     * Flag events recompute the state from both flags. Key events set it directly, so a later flag
     * event replaces any key-driven state.
     */
    fun onEvent(event: HeaderFocusEvent) {
        when (event) {
            is HeaderFocusEvent.ShowMoreEnabled -> {
                isShowMoreEnabled = true
                updateFocusState()
            }
            is HeaderFocusEvent.ShowMoreDisabled -> {
                isShowMoreEnabled = false
                updateFocusState()
            }
            is HeaderFocusEvent.ButtonsAvailable -> {
                hasButtons = true
                updateFocusState()
            }
            is HeaderFocusEvent.NoButtonsAvailable -> {
                hasButtons = false
                updateFocusState()
            }

            is HeaderFocusEvent.UpPressedFromDescription -> {
                // A new state instance is assigned even when the state is already
                // DescriptionFocused.
                _currentState = HeaderFocusState.DescriptionFocused(hasButtons, shouldRequestFocus, shouldCaptureOnDown)
            }

            is HeaderFocusEvent.DownPressedFromDescription -> {
                // Without buttons the state is left unchanged, and DOWN leaves the header through
                // the callback.
                if (hasButtons) {
                    // Collapsed -> expanded (description to buttons)
                    _currentState = HeaderFocusState.ButtonsFocused(
                        isShowMoreEnabled = isShowMoreEnabled,
                        shouldRequestFocus = shouldRequestFocus,
                    )
                } else {
                    // No buttons, call the callback immediately
                    onKeyDirectionDownPressed()
                }
            }

            is HeaderFocusEvent.DownPressedFromButtons -> {
                // Buttons -> next list item
                onKeyDirectionDownPressed()
            }

            is HeaderFocusEvent.LeftPressedFromDescription -> {
                // Recapture focus by staying in DescriptionFocused state
                _currentState = HeaderFocusState.DescriptionFocused(hasButtons, shouldRequestFocus, shouldCaptureOnDown)
            }

            is HeaderFocusEvent.UpPressedFromButtons -> {
                // When show more is disabled, UP from the buttons leaves the state unchanged.
                if (isShowMoreEnabled) {
                    _currentState = HeaderFocusState.DescriptionFocused(hasButtons, shouldRequestFocus, shouldCaptureOnDown)
                }
            }
        }
    }
}
