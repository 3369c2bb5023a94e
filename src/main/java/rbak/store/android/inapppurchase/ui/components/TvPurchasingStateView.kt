/*
 * Maps the shared purchase state to UI: a FailedState shows a dismissible error dialog, and any
 * other state renders nothing. isVisible is fixed to true, so the dialog shows for as long as a
 * FailedState is passed in, and its OK button calls onDismiss.
 */
package rbak.store.android.inapppurchase.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import rbak.store.android.inapppurchase.R
import rbak.views.android.common.views.common.CommonDialogView

import unnamed.CollectiveState
import unnamed.FailedState
import unnamed.StoreErrorCode

@Composable
fun TvPurchasingStateView(
    state: CollectiveState,
    onDismiss: () -> Unit
) {
    // Only the body text depends on the reason: BLOCKED_BY_STORE gets its own message, and every
    // other reason gets the generic failed-transaction message.
    when (state) {
        is FailedState -> CommonDialogView(
            isVisible = true,
            title = stringResource(R.string.subscription_failed_transaction_title),
            body = stringResource(
                if (state.reason == StoreErrorCode.BLOCKED_BY_STORE)
                    R.string.subscription_blocked_by_store
                else
                    R.string.subscription_failed_transaction_message
            ),
            dismissible = true,
            primaryText = stringResource(rbak.account.R.string.ok),
            primaryAction = onDismiss
        )

        else -> Unit
    }
}
