/*
 * Shows a tappable card that summarizes one purchased product, with its title, a status line and a
 * trailing chevron. Tapping the card hands the same product back to the caller through onClick.
 * The status line's color comes from getColor, which checks the product's highlight flag, purchase
 * state and current flag.
 */
package rbak.store.android.inapppurchase.ui.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import rbak.account.R
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import unnamed.MobilePurchasedProduct
import unnamed.PurchaseState

@Composable
fun MobilePurchasedProductSummaryCard(product: MobilePurchasedProduct, onClick: (MobilePurchasedProduct) -> Unit) {
    // Read once here because statusText needs a Context to build its text.
    val context = LocalContext.current
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = Size.forDevice(mobile = 16, tablet = 32).dp)
            .clickable(
                onClick = remember(onClick, product) {
                    {
                        onClick(product)
                    }
                }
            ),
        colors = CardDefaults.cardColors(containerColor = Theme.colors.light5)
    ) {
        // SpaceBetween keeps the text column at the start and pushes the chevron to the far edge.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Size.forDevice(mobile = 24, tablet = 48).dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Text(
                    text = product.title,
                    color = Theme.colors.textPrimary,
                    style = Theme.typography.title
                )
                Spacer(modifier = Modifier.height(Size.forDevice(mobile = 2, tablet = 4).dp))
                // A null status is shown as empty text rather than removing the row.
                Text(
                    text = product.statusText(context) ?: "",
                    color = getColor(product),
                    style = Theme.typography.body2
                )
            }
            // A null contentDescription makes accessibility services skip the chevron.
            Icon(
                painter = painterResource(R.drawable.cosmos_icon_chevron_right),
                contentDescription = null,
                tint = Theme.colors.textSecondary
            )
        }
    }
}

@Composable
private fun getColor(product: MobilePurchasedProduct): Color {
    // The branch order decides the color. A highlighted product gets accentDelay even if it is
    // canceled. A null purchaseInfo never matches Canceled, so isCurrent alone decides brand1.
    // Anything else falls back to textSecondary.
    return if(product.isHighlighted) {
        Theme.colors.accentDelay
    }
    else if(product.purchaseInfo?.state == PurchaseState.Canceled || product.isCurrent) {
        Theme.colors.brand1
    }
    else {
        Theme.colors.textSecondary
    }
}
