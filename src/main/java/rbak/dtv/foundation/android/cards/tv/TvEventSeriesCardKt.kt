/*
 * Draws a TV card for an event-series product as a single logo image filling the given width and
 * height. The logo URL comes from the product, the variant and the card size, and the entitlement
 * state is remembered from the product's content entitlements. Focus anywhere in the card triggers
 * onFocus, and a click goes through the entitlement checker with onEntitlementClick as the default
 * action. FULL_WIDTH cards don't scale on focus, and on low-end devices they ask the image view to
 * limit its size.
 */
package rbak.dtv.foundation.android.cards.tv

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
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
import rbak.dtv.foundation.android.managers.LocalLowEndDeviceState
import rbak.dtv.foundation.android.views.tv.bringIntoViewIfChildrenAreFocused
import rbak.theme.android.extensions.dpToInt
import rbak.views.android.common.views.common.CommonImageView
import unnamed.ProductModel

@Composable
fun TvEventSeriesCard(
    product: ProductModel,
    variant: EventSeriesCardVariant,
    width: Dp,
    height: Dp,
    focusRequester: FocusRequester?,
    modifier: Modifier = Modifier,
    onFocus: () -> Unit,
    onEntitlementClick: () -> Unit,
    onClick: (() -> Unit)? = null,
) {
    val shape = RoundCornerShape()
    val eci = LocalEntitlementChecker.current
    val isLowEndDevice = LocalLowEndDeviceState.current
    val state = eci.rememberContentEntitlementState(product.contentEntitlements)
    val context = LocalContext.current
    // The Dp sizes are converted with dpToInt so the URL is built for the size the card actually
    // draws.
    val imageUrl = product.displayLogoURL(
        context = context,
        variant = variant,
        width = width.dpToInt(),
        height = height.dpToInt()
    )

    // Keyed on onFocus, so the listener is rebuilt only when the callback changes. Because
    // hasFocus is also true when a child is focused, onFocus runs whenever focus is in the card or
    // inside it.
    val onFocusChanged = remember(onFocus) {
        { focusState: FocusState ->
            if (focusState.hasFocus) {
                onFocus()
            }
        }
    }

    // state.value is read inside the lambda, so a click uses the entitlement value current at
    // click time rather than at composition.
    val onComingSoonClick = remember(eci, state, onEntitlementClick) {
        { eci.handleClick(productEntitlementState = state.value, onDefaultClick = onEntitlementClick) }
    }

    // With a non-FULL_WIDTH card 300dp wide, focus scales it by 1.04 to about 312dp.
    val scale = if (variant == EventSeriesCardVariant.FULL_WIDTH) {
        CommonCardScale(none = true)
    } else {
        CommonCardScale(
            focusedScale = EVENT_SERIES_FOCUSED_SCALE
        )
    }

    // The focusRequester is attached only when it is non-null, and the caller's modifier goes
    // last, after sizing and focus handling.
    CommonCardView(
        modifier = Modifier
            .then(focusRequester?.let { Modifier.focusRequester(it) } ?: Modifier)
            .width(width)
            .height(height)
            .bringIntoViewIfChildrenAreFocused()
            .onFocusChanged(onFocusChanged)
            .then(modifier),
        onClick = onComingSoonClick,
        containerColor = Color.Transparent,
        cardScale = scale,
        onLongClick = onClick
    ) {
        Box(
            Modifier
                .width(width)
                .height(height)
                .clip(shape),
            contentAlignment = Alignment.BottomCenter
        ) {
            // FillBounds stretches the logo to exactly width by height and ignores its aspect
            // ratio.
            CommonImageView(
                modifier = Modifier
                    .width(width)
                    .height(height),
                model = imageUrl,
                scale = ContentScale.FillBounds,
                contentDescription = product.title,
                limitSize = variant == EventSeriesCardVariant.FULL_WIDTH && isLowEndDevice
            )
        }
    }
}

private const val EVENT_SERIES_FOCUSED_SCALE = 1.04f
