/*
 * Renders the phone change-password prompt inside a column with a back-arrow top bar. It derives
 * the prompt's title, primary-button enablement and body accent from the view model's changeState.
 * Tapping the primary button sends HaveAccountClicked to the view model, and the state it then
 * exposes recomposes this prompt.
 */
package rbak.account.ui.changepassword

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.res.stringResource
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import rbak.account.R
import rbak.account.ui.components.ColumnWithTopBar
import rbak.account.ui.components.PromptScreenMobile

import unnamed.ChangeState

@Composable
internal fun ChangePasswordScreenMobile(onBack: () -> Unit) {
    val viewModel: ChangePasswordViewModel = hiltViewModel()
    val uiState = viewModel.getState().collectAsState()

    ColumnWithTopBar(
        title = stringResource(id = R.string.password_title),
        topBarId = R.drawable.cosmos_icon_chevron_left,
        onBack = onBack
    ) {
        val title = stringResource(id = R.string.change_password_title)
        val message = stringResource(id = R.string.manage_password_message)
        // While data() is still null the safe call yields null, which is not EmailSentError, so
        // the change-password title is shown.
        val screenTitle = if (uiState.value.data()?.changeState == ChangeState.EmailSentError) {
            stringResource(id = R.string.check_your_email_title)
        } else {
            stringResource(id = R.string.change_password_title)
        }
        // The button is disabled only in the email-sent-error state; it stays enabled while there
        // is no data.
        val shouldShowPrimaryButton = uiState.value.data()?.changeState != ChangeState.EmailSentError
        val changePasswordResult = uiState.value.data()?.changeState

        // The primary label and the body message stay the same in every state; only the body's
        // accent colour changes, for PasswordFlowResult.
        PromptScreenMobile(
            title = screenTitle,
            body = message,
            primaryText = title,
            secondaryText = null,
            onCancel = onBack,
            onPrimaryClick = { viewModel.emitAction(ChangePasswordAction.HaveAccountClicked) },
            isPrimaryEnabled = shouldShowPrimaryButton,
            useAccentBodyColor = changePasswordResult == ChangeState.PasswordFlowResult,
            onSecondaryClick = null,
        )
    }
}
