/*
 * TV layout of the termination success screen: a prompt with only a title and an OK button.
 */
package rbak.account.ui.terminateaccount

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import rbak.account.R
import rbak.account.ui.components.PromptScreenTv

@Composable
fun TerminateAccountSuccessTv(onBack: () -> Unit) {
    // The OK button and dismissing the prompt both call onBack.
    PromptScreenTv(
            title = stringResource(R.string.terminate_account_success_title),
            description = null,
            primaryText = stringResource(R.string.ok),
            primaryOnClick = onBack,
            secondaryText = null,
            onDismiss = onBack,
            secondaryOnClick = null,
    )
}
