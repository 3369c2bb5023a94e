/*
 * Immutable state for PIN entry; each helper returns a copy shaped for one step: an error,
 * loading, success, a move to another PinUIState carrying the first entry, or a full reset.
 */
package rbak.dtv.foundation.android.screens.pin

data class PinState(
    val pin: String = "",
    val firstPin: String? = null,
    val pinUIState: PinUIState = PinUIState.VerifyPassword,
    val showError: Boolean = false,
    val isPinComplete: Boolean = false,
    val isLoading: Boolean = false,
    val isSuccess: Boolean = false,
    val shouldResetPin: Boolean = false
) {
    /**
     * Clears the typed digits but keeps pinUIState and firstPin, so the user retries the same
     * step.
     */
    fun toError() = copy(
        pin = "",
        showError = true,
        isPinComplete = false,
        isLoading = false
    )

    fun toSuccess() = copy(
        isLoading = false,
        isSuccess = true
    )

    /**
     * Example: after 1234 is typed on SetUpPassword, toTransition(ConfirmPassword, "1234") empties
     * pin and keeps "1234" in firstPin; showError is left unchanged.
     */
    fun toTransition(uiState: PinUIState, firstPin: String) = copy(
        pin = "",
        firstPin = firstPin,
        pinUIState = uiState,
        isPinComplete = false
    )

    /**
     * Resets every field except isSuccess.
     */
    fun toReset(uiState: PinUIState) = copy(
        pin = "",
        firstPin = null,
        pinUIState = uiState,
        showError = false,
        isPinComplete = false,
        isLoading = false,
        shouldResetPin = false
    )

    fun toLoading() = copy(isLoading = true)
}
