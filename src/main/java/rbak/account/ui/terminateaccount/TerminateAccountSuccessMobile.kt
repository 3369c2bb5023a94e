/*
 * Mobile layout of the termination success screen: a top bar with a back chevron around a prompt
 * that has a title and a single OK button.
 */
package rbak.account.ui.terminateaccount

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import rbak.account.R
import rbak.account.ui.components.ColumnWithTopBar
import rbak.account.ui.components.PromptScreenMobile

@Composable
fun TerminateAccountSuccessMobile(onBack: () -> Unit) {
    ColumnWithTopBar(
            title = stringResource(R.string.terminate_account_title),
            topBarId = R.drawable.cosmos_icon_chevron_left,
            onBack = onBack,
    ) {
        // Body and secondary action are null, and the OK button, cancel and the top bar back arrow
        // all call the same onBack.
        PromptScreenMobile(
                title = stringResource(R.string.terminate_account_success_title),
                body = null,
                primaryText = stringResource(R.string.ok),
                onPrimaryClick = onBack,
                secondaryText = null,
                onCancel = onBack,
                onSecondaryClick = null,
        )
    }
}
