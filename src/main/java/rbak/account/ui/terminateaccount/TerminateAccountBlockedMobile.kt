/*
 * Mobile screen shown when account termination is blocked: a column with a top bar that holds a
 * one-button prompt showing the subscription title and message. The back arrow, OK and cancel all
 * call onBackClick, so every exit leaves the screen.
 */
package rbak.account.ui.terminateaccount

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import rbak.account.R
import rbak.account.ui.components.ColumnWithTopBar
import rbak.account.ui.components.PromptScreenMobile

@Composable
fun TerminateAccountBlockedMobile(
    onBackClick: () -> Unit
) {
    ColumnWithTopBar(stringResource(id = R.string.terminate_account_title), R.drawable.cosmos_icon_chevron_left, onBackClick) {
        PromptScreenMobile(
            title = stringResource(id = R.string.terminate_account_subscription_title),
            body = stringResource(id = R.string.terminate_account_subscription_message),
            primaryText = stringResource(id = R.string.ok),
            secondaryText = null,
            onPrimaryClick = onBackClick,
            onCancel = onBackClick,
            onSecondaryClick = null
        )
    }
}
