/*
 * Picks the TV or mobile PIN layout from the current device info and passes on PinState's pin,
 * error flag and PinUIState together with the caller's callbacks; it keeps no state of its own.
 */
package rbak.dtv.foundation.android.screens.pin

import androidx.compose.runtime.Composable
import rbak.dtv.foundation.android.screens.pin.mobile.MobilePinView
import rbak.dtv.foundation.android.screens.pin.tv.TvPinView
import unnamed.isTv
import unnamed.localDeviceInfo

@Composable
fun PinView(
    state: PinState,
    onDigit: (Int) -> Unit,
    onDelete: () -> Unit,
    onSubmit: () -> Unit,
    onForgotPassword: () -> Unit,
) {
    // The branch is decided again on each recomposition from localDeviceInfo.current, and both
    // layouts get the same three state fields.
    if (localDeviceInfo.current.isTv) {
        TvPinView(
            pin = state.pin,
            showErrorMessage = state.showError,
            onNumberClicked = onDigit,
            onBackspaceClicked = onDelete,
            onForgotPasswordClick = onSubmit,
            uiState = state.pinUIState
        )
    } else {
        MobilePinView(
            pin = state.pin,
            showError = state.showError,
            onNumberClick = onDigit,
            onDeleteClick = onDelete,
            onCloseClick = onForgotPassword,
            onForgotClick = onSubmit,
            state = state.pinUIState
        )
    }

}
