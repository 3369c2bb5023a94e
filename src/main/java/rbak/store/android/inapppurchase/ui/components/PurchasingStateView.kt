/*
 * Renders the purchase flow's feedback from a single CollectiveState: a confirmation dialog on
 * success, a half-transparent gray spinner overlay while fulfilling, and an error dialog on
 * failure. Each case is a separate type check, so any other state draws nothing. Both dialogs send
 * the OK button and the dialog's own dismissal to the same onDismiss, and this function keeps no
 * state of its own, so clearing or advancing the state is up to the caller.
 */
package rbak.store.android.inapppurchase.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource

import rbak.store.android.inapppurchase.R
import rbak.views.android.common.views.common.CommonDialogView
import rbak.views.android.common.views.common.CommonSpinnerView

import unnamed.CollectiveIdListSuccess
import unnamed.CollectiveState
import unnamed.Fulfilling
import unnamed.PurchaseFailed
import unnamed.PurchaseFailureReason

@Composable
fun PurchasingStateView(
    state: CollectiveState,
    onDismiss: () -> Unit
) {
    val fulfilling = state is Fulfilling
    val success = state is CollectiveIdListSuccess
    // A safe cast gives null for every non-failure state, which both gates the failure dialog and
    // gives typed access to its reason.
    val failed = state as? PurchaseFailed

    if (success) {
        CommonDialogView(
            isVisible = success,
            title = stringResource(R.string.subscription_done_title),
            body = stringResource(R.string.subscription_done_message),
            dismissible = true,
            primaryText = stringResource(rbak.account.R.string.ok),
            primaryAction = onDismiss,
            onDismiss = onDismiss
        )
    }

    if (fulfilling) {
        // Dims the whole screen behind a loading spinner
        Box(
            Modifier
                .fillMaxSize()
                .background(Color.Gray.copy(alpha = 0.5f)),
            contentAlignment = Alignment.Center
        ) {
            CommonSpinnerView()
        }
    }

    if (failed != null) {
        // Only BLOCKED_BY_STORE gets its own text; every other reason falls to the generic
        // transaction-failed message.
        val message = when (failed.reason) {
            PurchaseFailureReason.BLOCKED_BY_STORE -> R.string.subscription_blocked_by_store
            else -> R.string.subscription_failed_transaction_message
        }

        CommonDialogView(
            isVisible = true,
            title = stringResource(R.string.subscription_failed_transaction_title),
            body = stringResource(message),
            dismissible = true,
            primaryText = stringResource(rbak.account.R.string.ok),
            primaryAction = onDismiss,
            onDismiss = onDismiss
        )
    }
}
