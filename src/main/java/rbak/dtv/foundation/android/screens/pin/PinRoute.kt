/*
 * Shows the PIN entry screen. It collects PinViewModel state for as long as the screen stays on
 * screen and draws the PIN pad, an error dialog with retry, or nothing. A reset request, from the
 * resetPin argument or from loaded state, starts the forgot-PIN flow. A complete, successful PIN
 * navigates to settings. Submitting opens a sign-in prompt that sends a new id to the caller and
 * to the view model.
 */
package rbak.dtv.foundation.android.screens.pin

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import java.util.UUID

import rbak.account.ui.components.SignInPromptDialog
import rbak.dtv.foundation.android.R
import rbak.views.android.common.views.common.CommonFullscreenDialogView

import unnamed.ErrorViewState
import unnamed.UiState

@Composable
internal fun PinRoute(
    resetPin: Boolean = false,
    onExit: () -> Unit,
    onLoginRequested: (cId: String) -> Unit,
    onNavigateToSetting: () -> Unit,
) {
    val viewModel: PinViewModel = hiltViewModel()
    val viewState by viewModel.state.collectAsStateWithLifecycle()
    // Despite its name, this holds whether the sign-in prompt is shown.
    val cId = remember { mutableStateOf(false) }
    // Keyed on Unit, so subscribe runs once on entry and unsubscribe runs once when the screen
    // leaves composition.
    DisposableEffect(Unit) {
        viewModel.onStateSubscribed()
        onDispose { viewModel.onStateUnsubscribed() }
    }

    // Reruns only when resetPin changes, and only a true value starts the forgot-PIN flow.
    LaunchedEffect(resetPin) {
        if (resetPin) {
            viewModel.onForgotPin()
        }
    }

    // Restart the forgot-pin flow whenever the loaded state asks for a reset
    LaunchedEffect(viewState) {
        val send = viewState as? UiState.Success
        if (send?.data?.shouldResetPin == true) {
            // The flag is consumed first because this effect reruns on every new state, so a flag
            // left set would repeat the reset.
            viewModel.onConsumeResetPin()
            viewModel.onForgotPin()
        }
    }

    Box(modifier = Modifier.fillMaxSize()) {
        when (val newRecord = viewState) {
            is UiState.Success -> {
                val sample = newRecord.data
                val pinComplete = sample.isSuccess && sample.isPinComplete
                // Keyed on pinComplete, so navigation fires when the value becomes true, not on
                // every recomposition.
                LaunchedEffect(pinComplete) {
                    if (pinComplete) {
                        onNavigateToSetting()
                    }
                }
                if (!pinComplete) {
                    PinView(
                        state = sample,
                        onDigit = { number ->
                            viewModel.onNumberClick(number)
                        },
                        onDelete = {
                            viewModel.onDeleteClick()
                        },
                        onSubmit = {
                            cId.value = true
                        },
                        onForgotPassword = onExit,
                    )
                }
            }

            is ErrorViewState -> CommonFullscreenDialogView(
                title = stringResource(R.string.alert_error_title),
                message = stringResource(R.string.alert_message_generic_error),
                primaryButtonLabel = stringResource(R.string.alert_button_retry),
                onPrimaryClick = { viewModel.load() },
                secondaryButtonLabel = stringResource(R.string.button_exit),
                onSecondaryClick = { onExit() },
            )

            else -> {}
        }
    }

    // Each continue makes a new random id and passes the same value to onLoginRequested and
    // observeLoginEvent. Cancel only hides the prompt.
    SignInPromptDialog(
        isPresented = cId.value,
        onCancel = { cId.value = false },
        onContinue = {
            val cIdVar = UUID.randomUUID().toString()
            onLoginRequested(cIdVar)
            viewModel.observeLoginEvent(cIdVar)
        },
    )
}
