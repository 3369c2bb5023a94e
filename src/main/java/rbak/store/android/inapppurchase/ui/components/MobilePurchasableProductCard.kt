/*
 * Draws one purchasable product as a themed card holding its title, an optional price row, a
 * benefit list and a full-width subscribe button. The public card picks device-dependent sizes and
 * hands them, by position, to the private column, which lays the sections out top to bottom. The
 * price row appears only when the product has playStoreProduct data, and the button is blocked
 * while disabled is true.
 */
package rbak.store.android.inapppurchase.ui.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import rbak.store.android.inapppurchase.R
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonButtonView
import rbak.views.android.common.views.common.CommonTextView

import unnamed.MobilePurchasedProduct

@Composable
fun MobilePurchasableProductCard(product: MobilePurchasedProduct, disabled: Boolean, onClick: () -> Unit) {
    // Only the phone and tablet sizes are given; the other device sizes keep their defaults
    val paddingHorizontal = Size.forDevice(mobile = 16, tablet = 32).value
    // titleSpacing becomes the column's padding and the gap before the benefits and the button,
    // while columnSpacing is only the gap above the price row; on a phone that means 24 and 8.
    val titleSpacing = Size.forDevice(mobile = 24, tablet = 48).value
    val columnSpacing = Size.forDevice(mobile = 8, tablet = 16).value
    Card(
        Modifier
            .fillMaxWidth()
            .padding(horizontal = paddingHorizontal),
        colors = CardDefaults.cardColors(
            containerColor = Theme.colors.light5,
        ),
    )
    {
        // Both sizes are Dp and passed by position, so swapping them would compile but exchange
        // their roles.
        PurchasableProductColumnContent(titleSpacing, product, disabled, onClick, columnSpacing)
    }
}

@Composable
private fun PurchasableProductColumnContent(
    topPadding: Dp,
    product: MobilePurchasedProduct,
    disabled: Boolean,
    onClick: () -> Unit,
    spacing: Dp
) {
    Column(
        Modifier
            .fillMaxWidth()
            .padding(topPadding),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            product.title, color = Theme.colors.textPrimary,
            style = Theme.typography.title,
        )
        // The spacer sits inside let so that a product without store data leaves no empty gap
        // under the title.
        product.playStoreProduct?.let {
            Spacer(Modifier.height(spacing))
            Row(
                modifier = Modifier,
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text(
                    it.price, color = Theme.colors.brand1,
                    style = Theme.typography.h5
                )
                // This gap is a fixed 8dp and does not scale with device size.
                Spacer(Modifier.width(8.dp))
                Text(
                    it.priceUnit, color = Theme.colors.textSecondary,
                    style = Theme.typography.body2
                )
            }

        }
        Spacer(Modifier.height(topPadding))
        PlanBenefitList(
            benefits = product.benefits,
            title = product.benefitsHeader,
            style = Theme.typography.body2,
            color = Theme.colors.textSecondary

        )
        Spacer(Modifier.height(topPadding))
        CommonButtonView(
            modifier = Modifier.fillMaxWidth(),
            onClick = onClick,
            enabled = !disabled,
            content = {
                SubscribeButtonText(product)
            }
        )
    }

}

@Composable
private fun SubscribeButtonText(product: MobilePurchasedProduct) {
    // The product title fills the format argument of the subscription_get string.
    CommonTextView(
        text = stringResource(
            id = R.string.subscription_get,
            product.title,
        )
    )
}
