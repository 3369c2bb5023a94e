/*
 * Draws a fixed-size mobile card for an event series that shows only a logo image. The card
 * remembers the product's content entitlement state and builds a logo URL from the variant and the
 * pixel size. A normal click is routed through the entitlement checker, with onClick as the
 * default action. A long click goes directly to onSecondaryClick.
 */
package rbak.dtv.foundation.android.cards.mobile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import rbak.dtv.foundation.android.common.CommonCardScale
import rbak.dtv.foundation.android.common.CommonCardView
import rbak.dtv.foundation.android.common.EventSeriesCardVariant
import rbak.dtv.foundation.android.extensions.RoundCornerShape
import rbak.dtv.foundation.android.extensions.displayLogoURL
import rbak.dtv.foundation.android.interfaces.LocalEntitlementChecker
import rbak.dtv.foundation.android.interfaces.rememberContentEntitlementState
import rbak.theme.android.extensions.dpToInt
import rbak.views.android.common.views.common.CommonImageView
import unnamed.ProductModel

@Composable
fun MobileEventSeriesCard(
    product: ProductModel,
    variant: EventSeriesCardVariant,
    width: Dp,
    height: Dp,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    onSecondaryClick: (() -> Unit)? = null
) {
    val shape = RoundCornerShape()
    val entitlementChecker = LocalEntitlementChecker.current
    // The state is remembered here, but its value is read inside the click lambda, so a click uses
    // the entitlement at the time of the tap.
    val entitlement = entitlementChecker.rememberContentEntitlementState(product.contentEntitlements)
    
    // Width and height are converted from Dp to Int for the URL, and the result may be null.
    val logoUrl = product.displayLogoURL(
        LocalContext.current,
        variant,
        width.dpToInt(),
        height.dpToInt()
    )
    
    CommonCardView(
        modifier = Modifier.width(width).height(height).then(modifier),
        onClick = { entitlementChecker.handleClick(entitlement.value, onDefaultClick = onClick) },
        containerColor = Color.Transparent,
        cardScale = CommonCardScale(none = true),
        onLongClick = onSecondaryClick,
        content = {
            EventSeriesCardContent(product, logoUrl, width, height, shape)
        }
    )
}

@Composable
private fun EventSeriesCardContent(
    product: ProductModel,
    logoUrl: String?,
    width: Dp,
    height: Dp,
    shape: Shape
) {
    // Clipping the Box to the shape also rounds the corners of the image inside it.
    Box(
        modifier = Modifier
            .width(width)
            .height(height)
            .clip(shape),
        contentAlignment = Alignment.BottomCenter
    ) {
        // FillBounds stretches the logo to the exact card size, so its aspect ratio is not kept.
        // The product title serves as its description.
        CommonImageView(
            modifier = Modifier.width(width).height(height),
            model = logoUrl,
            scale = ContentScale.FillBounds,
            contentDescription = product.title
        )
    }
}
