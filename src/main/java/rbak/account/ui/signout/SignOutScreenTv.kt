/*
 * TV sign-out confirmation prompt, driven by SignOutViewModel the same way as the mobile screen
 * but with no top bar.
 */
package rbak.account.ui.signout

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import rbak.account.R
import rbak.account.ui.components.PromptScreenTv
import unnamed.SignOutAction
import unnamed.SignOutInProgress
import unnamed.PasswordFlowResult

@Composable
internal fun SignOutScreenTv(
    onBack: () -> Unit,
    onSignedOut: () -> Unit,
) {
    val viewModel: SignOutViewModel =
        hiltViewModel(
            checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            },
        )
    val state = viewModel.getState().collectAsState()
    // Runs only when changeState changes; a move to PasswordFlowResult calls onSignedOut once,
    // while any other value does nothing.
    LaunchedEffect(state.value.data()?.changeState) {
        if (state.value.data()?.changeState == PasswordFlowResult) onSignedOut()
    }

    // Back, cancel and dismiss all call onBack; the primary button is selected only while
    // changeState is SignOutInProgress, and pressing it emits SignOutAction.
    PromptScreenTv(
        title = stringResource(R.string.sign_out_confirmation_title),
        description = null,
        secondaryText = stringResource(R.string.cancel),
        primaryText = stringResource(R.string.sign_out_yes_title),
        primaryIcon = R.drawable.cosmos_icon_sign_out,
        secondaryOnClick = onBack,
        onDismiss = onBack,
        primarySelected = state.value.data()?.changeState == SignOutInProgress,
        primaryOnClick = { viewModel.emitAction(SignOutAction) },
    )
}
