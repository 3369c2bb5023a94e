/*
 * Mobile confirmation step before account termination. The state from TerminateAccountViewModel
 * drives both the loading flag on the confirm button and a launched effect that passes the state
 * to AuthStateEffect along with the logout and auth-failure callbacks. Keeping the account or
 * cancelling goes back, while confirming calls confirmTermination with the route args.
 */
package rbak.account.ui.terminateaccount

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import rbak.account.R
import rbak.account.ui.components.ColumnWithTopBar
import rbak.account.ui.components.PromptScreenMobile
import unnamed.AuthStateEffect
import unnamed.PasswordFlowResult
import unnamed.TerminateAccountArgs

@Composable
fun TerminateAccountConfirmMobile(
    route: TerminateAccountArgs,
    onBackClick: () -> Unit,
    onLoggedOut: () -> Unit,
    onAuthFailed: () -> Unit
) {
    val viewModel: TerminateAccountViewModel = hiltViewModel()

    val resultState = viewModel.getState().collectAsState()

    // Reacts to changes of the termination state.
    LaunchedEffect(key1 = resultState.value.data()?.changeState) {
        // The effect is keyed on changeState, so it restarts each time that value changes,
        // including to or from null when data() has nothing.
        AuthStateEffect(onLoggedOut, onAuthFailed, resultState)
    }

    ColumnWithTopBar(stringResource(id = R.string.terminate_account_title), R.drawable.cosmos_icon_chevron_left, onBackClick) {
        PromptScreenMobile(
            title = stringResource(id = R.string.terminate_account_confirmation_title),
            body = stringResource(id = R.string.terminate_account_confirmation_message),
            primaryText = stringResource(id = R.string.keep_account_title),
            secondaryText = stringResource(id = R.string.terminate_account_yes_title),
            onPrimaryClick = onBackClick,
            onCancel = onBackClick,
            isSecondaryLoading = resultState.value.data()?.changeState == PasswordFlowResult,
            onSecondaryClick = { confirmTermination(viewModel, route) }
        )
    }
}
