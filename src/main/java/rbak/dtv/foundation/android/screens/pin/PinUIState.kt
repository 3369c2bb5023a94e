/*
 * Models each step of the passcode flow as a singleton that carries its title, whether the forgot
 * button shows, the digit count and an optional error text; PinState holds the current step.
 */
package rbak.dtv.foundation.android.screens.pin

/**
 * No step overrides pinLength, so every step expects four digits.
 */
private const val DEFAULT_PIN_LENGTH = 4

sealed class PinUIState(
    val title: String,
    val showForgotButton: Boolean,
    val pinLength: Int = DEFAULT_PIN_LENGTH,
    val errorMessage: String? = null
) {
    data object SetUpPassword : PinUIState(
        title = "Set a content restriction passcode",
        showForgotButton = false
    )

    /**
     * The only step that shows the forgot button; SetUpPassword and NewPassword give no
     * errorMessage, so theirs stays null.
     */
    data object VerifyPassword : PinUIState(
        title = "Enter content restriction passcode",
        showForgotButton = true,
        errorMessage = "Incorrect passcode"
    )

    data object NewPassword : PinUIState(
        title = "Set new content restriction passcode",
        showForgotButton = false
    )

    data object ConfirmPassword : PinUIState(
        title = "Verify content restriction passcode",
        showForgotButton = false,
        errorMessage = "Passcodes don't match"
    )

    data object ConfirmNewPassword : PinUIState(
        title = "Verify new content restriction passcode",
        showForgotButton = false,
        errorMessage = "Passcodes don't match"
    )
}
