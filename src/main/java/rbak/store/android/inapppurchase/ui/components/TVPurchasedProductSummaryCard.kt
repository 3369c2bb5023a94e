/*
 * Draws a focusable TV card that sums up one purchased product: its title, then either purchase
 * details or a processing notice. Focus is held in local state, and the colors derived from it
 * style the card container, its content, and every text and icon tint, so the card restyles itself
 * when focus moves. When the card is not processing and the product is not cancelled, it adds a
 * price row and a purchase-date row, each only if its value is non-null. In every other case it
 * shows the processing title and message.
 */
package rbak.store.android.inapppurchase.ui.components

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import rbak.store.android.inapppurchase.R
import rbak.store.android.inapppurchase.ui.tvInteractiveSurfaceColors
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

import unnamed.MobilePurchasedProduct

@Composable
fun TVPurchasedProductSummaryCard(
    mobilePurchasedProduct: MobilePurchasedProduct,
    modifier: Modifier = Modifier,
    isProcessing: Boolean = false
) {
    // Captured here because purchaseDateText needs a Context, and it cannot be read inside the let
    // lambda further down.
    val context = LocalContext.current
    // Kept across recompositions by remember and written by onFocusChanged below; it starts as
    // false, so the first frame uses the unfocused colors.
    var isFocused by remember { mutableStateOf(false) }
    val surfaceColors = tvInteractiveSurfaceColors(isFocused)

    // onFocusChanged comes before focusable in the chain so it sees the focus state of that
    // focusable node; with the order swapped, isFocused would never change.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .onFocusChanged { isFocused = it.isFocused }
            .focusable(),
        shape = RoundedCornerShape(Size.forDevice(8).value),
        colors = CardDefaults.cardColors(
            containerColor = surfaceColors.containerColor,
            contentColor = surfaceColors.contentColor
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = Size.forDevice(40).value,
                    vertical = Size.forDevice(36).value
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            CommonTextView(
                text = mobilePurchasedProduct.title,
                style = Theme.typography.h4,
                color = surfaceColors.textColor
            )
            // Both flags must be false to show details; for example, isProcessing false with
            // isCancelled true still goes to the else branch and shows the processing texts.
            if (!isProcessing && !mobilePurchasedProduct.isCancelled) {
                // The row appears only when playStoreProduct and its price are both non-null; the
                // 12 spacer sits inside the let, so no empty gap is left when the price is absent.
                mobilePurchasedProduct.playStoreProduct?.price?.let { price ->
                    Spacer(modifier = Modifier.height(Size.forDevice(12).value))
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The null contentDescription treats the icon as decoration; the text next
                        // to it carries the meaning.
                        Icon(
                            painter = painterResource(R.drawable.cosmos_icon_payment),
                            contentDescription = null,
                            modifier = Modifier.size(Size.forDevice(28).value),
                            tint = surfaceColors.textColor
                        )
                        Spacer(modifier = Modifier.width(Size.forDevice(12).value))
                        CommonTextView(
                            text = price,
                            style = Theme.typography.body1,
                            color = surfaceColors.textColor
                        )
                    }
                }
                // This row does not depend on the price row, so a date can show without a price; a
                // null result drops both the row and its 8 spacer.
                mobilePurchasedProduct.purchaseDateText(context)?.let { purchaseDate ->
                    Spacer(modifier = Modifier.height(Size.forDevice(8).value))
                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.cosmos_icon_calendar),
                            contentDescription = null,
                            modifier = Modifier.size(Size.forDevice(28).value),
                            tint = surfaceColors.textColor
                        )
                        Spacer(modifier = Modifier.width(Size.forDevice(12).value))
                        CommonTextView(
                            text = purchaseDate,
                            style = Theme.typography.body1,
                            color = surfaceColors.textColor
                        )
                    }
                }
            } else {
                // Spacing is 8 under the title and 4 between the two processing lines.
                Spacer(modifier = Modifier.height(Size.forDevice(8).value))
                CommonTextView(
                    text = stringResource(R.string.subscription_processing_title),
                    style = Theme.typography.body1,
                    color = surfaceColors.textColor
                )
                Spacer(modifier = Modifier.height(Size.forDevice(4).value))
                CommonTextView(
                    text = stringResource(R.string.subscription_processing_message),
                    style = Theme.typography.body3,
                    color = surfaceColors.textColor
                )
            }
        }
    }
}
