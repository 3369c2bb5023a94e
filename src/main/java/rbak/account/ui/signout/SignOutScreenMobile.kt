/*
 * Non-TV sign-out confirmation shown inside a column with a top bar. Tapping the primary button
 * emits SignOutAction to SignOutViewModel; the collected state shows the primary button loading
 * while changeState is SignOutInProgress, and onSignedOut runs once changeState reaches
 * PasswordFlowResult.
 */
package rbak.account.ui.signout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import rbak.account.R
import rbak.account.ui.components.ColumnWithTopBar
import rbak.account.ui.components.PromptScreenMobile
import unnamed.SignOutAction
import unnamed.SignOutInProgress
import unnamed.PasswordFlowResult

@Composable
internal fun SignOutScreenMobile(
    onBack: () -> Unit,
    onSignedOut: () -> Unit,
) {
    // Fails fast with an IllegalStateException carrying this message when no ViewModelStoreOwner
    // is provided.
    val viewModel: SignOutViewModel =
        hiltViewModel(
            checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            },
        )
    val state = viewModel.getState().collectAsState()
    // Keyed on changeState, so the check reruns only when that value changes and onSignedOut fires
    // once per transition rather than on every recomposition.
    LaunchedEffect(state.value.data()?.changeState) {
        if (state.value.data()?.changeState == PasswordFlowResult) onSignedOut()
    }

    ColumnWithTopBar(
        title = stringResource(id = R.string.sign_out_title),
        topBarId = R.drawable.cosmos_icon_chevron_left,
        onBack = onBack,
    ) {
        PromptScreenMobile(
            title = stringResource(R.string.sign_out_confirmation_title),
            body = null,
            secondaryText = stringResource(R.string.cancel),
            primaryText = stringResource(R.string.sign_out_yes_title),
            onSecondaryClick = onBack,
            onCancel = onBack,
            isPrimaryLoading = state.value.data()?.changeState == SignOutInProgress,
            onPrimaryClick = { viewModel.emitAction(SignOutAction) },
        )
    }
}
