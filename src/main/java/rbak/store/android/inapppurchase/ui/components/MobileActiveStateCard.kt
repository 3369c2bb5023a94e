/*
 * Renders a purchased product's summary as a full-width column of icon-and-text rows, one for the
 * store price and one for the renewal text, each shown only when its value is present.
 */
package rbak.store.android.inapppurchase.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import rbak.store.android.inapppurchase.R
import rbak.views.android.common.views.common.CommonIconTextView
import unnamed.MobilePurchasedProduct

@Composable
fun MobileActiveStateCard(product: MobilePurchasedProduct) {
    // Read from the composition so it can be passed to renewalText below.
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Skipped when either playStoreProduct or its price is null, so no payment row appears
        // without a price.
        product.playStoreProduct?.price?.let { price ->
            CommonIconTextView(
                text = price,
                iconRes = R.drawable.cosmos_icon_payment,
            )
        }
        product.renewalText(context)?.let { renewalText ->
            Spacer(Modifier.height(4.dp))
            CommonIconTextView(
                text = renewalText,
                iconRes = R.drawable.cosmos_icon_calendar,
            )
        }
    }
}
