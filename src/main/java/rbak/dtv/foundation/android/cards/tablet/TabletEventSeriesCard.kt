/*
 * Renders a fixed-size tablet card for an event series that shows only the product's logo art. The
 * public composable resolves the entitlement state and the logo URL for the given variant and
 * size. It then wraps a private content composable in a transparent card with scaling turned off.
 * Clicks go through the entitlement checker, which receives the current state and uses the
 * caller's onClick as the default action.
 */
package rbak.dtv.foundation.android.cards.tablet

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
fun TabletEventSeriesCard(
    product: ProductModel,
    variant: EventSeriesCardVariant,
    width: Dp,
    height: Dp,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    onLongPress: (() -> Unit)? = null,
) {
    val shape = RoundCornerShape()
    val eci = LocalEntitlementChecker.current
    // The state is remembered from the product's content entitlements. The click lambda reads
    // state.value when it runs, so it sees the value at click time rather than at composition.
    val state = eci.rememberContentEntitlementState(product.contentEntitlements)
    // Width and height are converted to integers so the URL is built for this card's variant and
    // exact size. The result may be null.
    val logoUrl = product.displayLogoURL(LocalContext.current, variant, width.dpToInt(), height.dpToInt())

    // The fixed width and height are applied before the caller's modifier, which is appended with
    // then.
    CommonCardView(
        modifier = Modifier
            .width(width)
            .height(height)
            .then(modifier),
        onClick = { eci.handleClick(state.value, onDefaultClick = onClick) },
        containerColor = Color.Transparent,
        cardScale = CommonCardScale(none = true),
        onLongClick = onLongPress,
    ) {
        EventSeriesCardContent(product, logoUrl, width, height, shape)
    }
}

@Composable
private fun EventSeriesCardContent(
    product: ProductModel,
    logoUrl: String?,
    width: Dp,
    height: Dp,
    shape: Shape
) {
    // Clipping to the rounded shape makes the image corners follow the card. FillBounds stretches
    // the logo to fill the box, ignoring its aspect ratio.
    Box(
        modifier = Modifier
            .width(width)
            .height(height)
            .clip(shape),
        contentAlignment = Alignment.BottomCenter
    ) {
        // Card art
        CommonImageView(
            modifier = Modifier.width(width).height(height),
            contentDescription = product.title,
            scale = ContentScale.FillBounds,
            model = logoUrl,
        )
    }
}
