/*
 * TV counterpart of the mobile confirmation, with the same view model state, effect and strings.
 * It uses a PromptScreenTv with no top bar, and both keep-account and dismiss call onBackClick.
 */
package rbak.account.ui.terminateaccount

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import rbak.account.R
import rbak.account.ui.components.PromptScreenTv
import unnamed.AuthStateEffect
import unnamed.PasswordFlowResult
import unnamed.TerminateAccountArgs

@Composable
fun TerminateAccountConfirmTv(
    route: TerminateAccountArgs,
    onBackClick: () -> Unit,
    onLoggedOut: () -> Unit,
    onAuthFailed: () -> Unit
) {
    val viewModel: TerminateAccountViewModel = hiltViewModel()

    val resultState = viewModel.getState().collectAsState()

    // Reacts to changes of the termination state.
    LaunchedEffect(key1 = resultState.value.data()?.changeState) {
        // The effect is relaunched for each new changeState value, so every change in the
        // termination state reaches AuthStateEffect.
        AuthStateEffect(onLoggedOut, onAuthFailed, resultState)
    }

    PromptScreenTv(
        title = stringResource(id = R.string.terminate_account_confirmation_title),
        description = stringResource(id = R.string.terminate_account_confirmation_message),
        primaryText = stringResource(id = R.string.keep_account_title),
        secondaryText = stringResource(id = R.string.terminate_account_yes_title),
        primaryOnClick = onBackClick,
        onDismiss = onBackClick,
        secondarySelected = resultState.value.data()?.changeState == PasswordFlowResult,
        secondaryOnClick = { confirmTermination(viewModel, route) }
    )
}
