/*
 * Shows a two-button subscribe prompt whose visibility is set entirely by the caller's flag, with
 * confirm and dismiss going to separate callbacks.
 */
package rbak.store.android.inapppurchase.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import rbak.store.android.inapppurchase.R
import rbak.views.android.common.views.common.CommonDialogView

@Composable
fun SubscriptionPromptDialog(visible: Boolean, onDismiss: () -> Unit, onConfirm: () -> Unit) {
    // No dismissible flag or onDismiss is passed here, so outside dismissal falls to
    // CommonDialogView's defaults.
    CommonDialogView(
        isVisible = visible,
        title = stringResource(R.string.subscription_prompt_title),
        body = stringResource(R.string.subscription_prompt_message),
        secondaryText = stringResource(R.string.subscription_dismiss),
        primaryText = stringResource(R.string.subscription_subscribe),
        secondaryAction = onDismiss,
        primaryAction = onConfirm
    )
}
