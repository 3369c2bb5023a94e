package rbak.store.android.inapppurchase.ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import rbak.store.android.inapppurchase.R
import rbak.views.android.common.views.common.CommonTextView

/**
 * Private, so only used in this file; shows the payment-update text.
 */
@Composable
private fun content() {
    CommonTextView(
        text = stringResource(R.string.subscription_update_payment),
    )
}
