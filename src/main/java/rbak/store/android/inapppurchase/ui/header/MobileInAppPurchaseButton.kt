/*
 * Renders a full-width rounded button with no icon, labelled with the subscription-and-purchases
 * string, and passes each tap straight to the caller's onClick.
 */
package rbak.store.android.inapppurchase.ui.header

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import rbak.account.ui.components.RoundedCornerButtonMobile
import rbak.store.android.inapppurchase.R

@Composable
fun MobileInAppPurchaseButton(
    onClick: () -> Unit
) {
    RoundedCornerButtonMobile(
        modifier = Modifier.fillMaxWidth(),
        icon = null,
        text = stringResource(R.string.subscription_and_purchases),
        onClick = onClick
    )
}
