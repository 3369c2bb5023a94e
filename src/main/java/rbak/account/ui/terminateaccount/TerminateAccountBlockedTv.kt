/*
 * TV version of the blocked-termination prompt, with the same strings as mobile but no top bar.
 */
package rbak.account.ui.terminateaccount

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import rbak.account.R
import rbak.account.ui.components.PromptScreenTv

@Composable
fun TerminateAccountBlockedTv(
    onBackClick: () -> Unit
) {
    // OK and dismiss both call onBackClick, and the null secondary text and handler leave a single
    // button.
    PromptScreenTv(
        title = stringResource(id = R.string.terminate_account_subscription_title),
        description = stringResource(id = R.string.terminate_account_subscription_message),
        primaryText = stringResource(id = R.string.ok),
        secondaryText = null,
        primaryOnClick = onBackClick,
        onDismiss = onBackClick,
        secondaryOnClick = null,
    )
}
