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
import unnamed.StateObserverEffect

@Composable
internal fun SignOutScreenMobile(
    onBack: () -> Unit,
    onSignedOut: () -> Unit,
) {
    // Throws IllegalStateException with this message when no ViewModelStoreOwner is in
    // composition.
    val viewModel: SignOutViewModel =
        hiltViewModel(
            checkNotNull(LocalViewModelStoreOwner.current) {
                "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
            },
        )
    val state = viewModel.state.collectAsState()
    // Keyed on changeState, so the observer restarts on every state change. Null data is a key
    // value too.
    LaunchedEffect(state.value.data?.changeState) { StateObserverEffect(onSignedOut, state) }

    ColumnWithTopBar(
        title = stringResource(id = R.string.sign_out_title),
        menuIcon = R.drawable.cosmos_icon_chevron_left,
        onMenuClick = onBack,
    ) {
        // Cancel, dismiss and the top bar's back button all call onBack. The spinner shows only
        // while changeState is SignOutInProgress.
        PromptScreenMobile(
            body = stringResource(R.string.sign_out_confirmation_title),
            description = null,
            negativeButtonText = stringResource(R.string.cancel),
            positiveButtonText = stringResource(R.string.sign_out_yes_title),
            onNegativeClick = onBack,
            showNegativeButton = true,
            onDismiss = onBack,
            isProgress = state.value.data?.changeState == SignOutInProgress,
            onPositiveClick = { viewModel.onAction(SignOutAction) },
        )
    }
}
