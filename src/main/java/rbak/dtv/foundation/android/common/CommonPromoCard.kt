package rbak.dtv.foundation.android.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import rbak.dtv.foundation.android.cards.mobile.MobilePromoCard
import rbak.dtv.foundation.android.cards.tv.TvPromoCard
import unnamed.ProductModel
import unnamed.DeviceType
import unnamed.LocalResolvedDeviceType

/**
 * Renders the TV card on TV, otherwise the mobile card. isCentered is true only for position 1
 * on devices outside TV, tablet, XR and Horizon OS.
 */
@Composable
fun CommonPromoCard(
    modifier: Modifier = Modifier,
    requester: FocusRequester? = remember { FocusRequester() },
    promo: ProductModel,
    onClick: () -> Unit,
    position: Int,
    isHighlighted: Boolean,
    isCompact: Boolean,
    onAction: () -> Unit,
) {
    val device = LocalResolvedDeviceType.current

    when (device.deviceType()) {
        // requester, modifier, isHighlighted and isCompact reach only the TV card. The mobile
        // branches pass onAction as the card's click handler.
        DeviceType.TV -> TvPromoCard(
            promo,
            requester,
            modifier,
            onClick,
            isHighlighted,
            isCompact,
            onAction
        )
        // XR, horizon OS and tablets use the mobile promo card.
        DeviceType.TABLET,
        DeviceType.XR,
        DeviceType.HORIZON_OS,
            ->
            MobilePromoCard(
                promo,
                onClick = onAction,
                isCentered = false
            )

        else ->
            MobilePromoCard(
                promo,
                onClick = onAction,
                isCentered = (position == 1)
            )
    }
}
