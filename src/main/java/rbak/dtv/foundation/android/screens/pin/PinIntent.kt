/*
 * Models PIN-screen actions as intents whose reduce turns the current PinState into the next one.
 * Digit entry, deletion and clearing edit the pin string and clear the error flag. ForgotPin
 * delegates to toReset with NewPassword. LoginCompleted sets shouldResetPin and ConsumeResetPin
 * clears it, forming a set-then-clear pair. Load returns the state unchanged.
 */
package rbak.dtv.foundation.android.screens.pin

sealed class PinIntent {
    abstract fun reduce(state: PinState): PinState

    data object DeleteDigit : PinIntent() {
        override fun reduce(state: PinState): PinState {
            // Deleting from an empty pin returns the same state, so any shown error stays visible.
            return if (state.pin.isEmpty()) {
                state
            } else {
                // Removing a digit leaves the pin short of full length, so completion is reset.
                state.copy(
                    pin = state.pin.dropLast(1),
                    showError = false,
                    isPinComplete = false,
                )
            }
        }
    }

    data class NumberEntered(val digit: Int) : PinIntent() {
        override fun reduce(state: PinState): PinState {
            val pinLength = state.pinUIState.pinLength
            // Digits beyond the configured length are ignored.
            if (state.pin.length >= pinLength) return state

            val newPin = state.pin + digit
            // With pinLength 4 and pin "123", digit 5 yields "1235", reaching the length, so
            // isPinComplete becomes true.
            return if (newPin.length < pinLength) {
                state.copy(
                    pin = newPin,
                    showError = false,
                )
            } else {
                state.copy(
                    pin = newPin,
                    showError = false,
                    isPinComplete = true,
                )
            }
        }
    }

    data object ClearPin : PinIntent() {
        override fun reduce(state: PinState): PinState {
            return state.copy(
                pin = "",
                showError = false,
                isPinComplete = false,
            )
        }
    }

    data object ForgotPin : PinIntent() {
        override fun reduce(state: PinState): PinState {
            return state.toReset(PinUIState.NewPassword)
        }
    }

    data object LoginCompleted : PinIntent() {
        override fun reduce(state: PinState): PinState {
            return state.copy(
                shouldResetPin = true,
            )
        }
    }

    data object ConsumeResetPin : PinIntent() {
        override fun reduce(state: PinState): PinState {
            return state.copy(
                shouldResetPin = false,
            )
        }
    }

    data object Load : PinIntent() {
        override fun reduce(state: PinState): PinState = state
    }
}
