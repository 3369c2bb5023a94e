/*
 * Builds an event-series card sized for the current device and layout variant, and pairs it with a
 * user-actions menu anchored to the card's top-end corner. CommonEventSeriesCard gets its width
 * from the variant and spacing and its height from the variant. It then renders a TV, tablet-style
 * or mobile card, and each card's secondary gesture opens the shared menu state. FULL_WIDTH and
 * SPLIT widths come from a rail width, which is the screen width minus padding, and in landscape
 * also minus the navigation rail. STANDARD uses fixed per-device dimensions, and
 * Int.toEventSeriesCardVariant turns an integer into a variant.
 */
package rbak.dtv.foundation.android.common

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import rbak.dtv.foundation.android.cards.mobile.MobileEventSeriesCard
import rbak.dtv.foundation.android.cards.tablet.TabletEventSeriesCard
import rbak.dtv.foundation.android.cards.tv.TvEventSeriesCard
import rbak.dtv.foundation.android.extensions.HorizontalSpacingInDp
import rbak.dtv.foundation.android.extensions.NavigationRailWidthInDp
import rbak.dtv.foundation.android.extensions.RailHorizontalPaddingInDp
import rbak.dtv.foundation.android.extensions.UserActionsDropdownOffsetVertical
import rbak.dtv.foundation.android.extensions.horizontalCardLogoLandscapeURL
import rbak.dtv.foundation.android.extensions.isUserActionsMenuAvailable
import rbak.dtv.foundation.android.views.shared.UserActionsMenu
import rbak.dtv.foundation.android.views.shared.rememberUserActionsMenuState
import rbak.theme.android.extensions.ScreenWidthInDp
import rbak.theme.android.extensions.Value
import rbak.theme.android.extensions.dpToInt
import unnamed.DeviceType
import unnamed.DimensionsHolder
import unnamed.LocalDeviceInfo
import unnamed.ProductModel

@Composable
fun CommonEventSeriesCard(
    index: Int,
    modifier: Modifier = Modifier,
    requester: FocusRequester? = remember { FocusRequester() },
    product: ProductModel,
    variant: EventSeriesCardVariant,
    spacing: Dp,
    onFocus: () -> Unit,
    onClick: () -> Unit,
    showDetails: Boolean = false,
    onMenuAction: () -> Unit = {},
    onMenuDismiss: () -> Unit = {},
    isAvailable: Boolean = false,
) {
    val deviceInfo = LocalDeviceInfo.current

    val cardWidth = eventSeriesCardWidth(variant, spacing)
    val cardHeight = eventSeriesCardHeight(variant)
    // The menu state starts from whether the product allows the user-actions menu for the given
    // isAvailable and showDetails values. All three card branches pass its onLongPress as the
    // gesture that opens the menu.
    val menuState = rememberUserActionsMenuState(
        product.isUserActionsMenuAvailable(isAvailable, showDetails)
    )

    Box(
        contentAlignment = Alignment.TopStart,
    ) {
        when (deviceInfo.deviceType()) {
            // On TV the card's own onClick opens the menu, while the caller's onClick is routed to
            // onEntitlementClick.
            DeviceType.TV -> TvEventSeriesCard(
                product = product,
                variant = variant,
                width = cardWidth,
                height = cardHeight,
                focusRequester = requester,
                modifier = modifier,
                onFocus = onFocus,
                onEntitlementClick = onClick,
                onClick = menuState.onLongPress,
            )

            // XR and HORIZON_OS share the tablet card. Any other device type falls through to the
            // mobile card, which opens the menu through onSecondaryClick.
            DeviceType.TABLET,
            DeviceType.XR,
            DeviceType.HORIZON_OS,
            -> TabletEventSeriesCard(
                product = product,
                variant = variant,
                width = cardWidth,
                height = cardHeight,
                modifier = modifier,
                onClick = onClick,
                onLongPress = menuState.onLongPress,
            )

            else -> MobileEventSeriesCard(
                product = product,
                variant = variant,
                width = cardWidth,
                height = cardHeight,
                modifier = modifier,
                onClick = onClick,
                onSecondaryClick = menuState.onLongPress,
            )
        }

        // The offsets are derived from the card's size converted to integers, so the dropdown
        // position follows the current variant and device.
        val offsets = UserActionsDropdownOffsetVertical(cardWidth.dpToInt(), cardHeight.dpToInt())
        // The menu is the Box's later child, so it draws above the card and is aligned to the
        // top-end corner. Its minimum width depends on the device class.
        UserActionsMenu(
            state = menuState,
            product = product,
            showAddToList = showDetails,
            hideProductTitle = isAvailable,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .wrapContentSize()
                .widthIn(
                    min = DimensionsHolder.forDevice(
                        tv = 440,
                        tablet = 250,
                    ).value,
                ),
            anchorOutset = offsets,
            anchorRadius = index,
            contentDescription = product.horizontalCardLogoLandscapeURL(
                context = LocalContext.current,
                width = cardWidth.dpToInt(),
                height = cardHeight.dpToInt(),
            ),
            onWatchit = onMenuAction,
            onOpenSearchResultDetail = onMenuDismiss,
        )
    }
}

// Width available to a rail of cards, never below zero.
@Composable
private fun eventSeriesRailWidth(): Dp {
    val horizontalPadding = RailHorizontalPaddingInDp()
    // Example: a 400 dp screen with 16 dp padding gives 400 - 32 = 368 dp.
    val portraitWidth = ScreenWidthInDp() - (horizontalPadding * 2f)
    // Example: screen 900, navigation rail 80, padding 16 and spacing 8 give 900 - 80 - 32 + 8 =
    // 796 dp.
    val landscapeWidth = (ScreenWidthInDp() - NavigationRailWidthInDp() - (horizontalPadding * 2f)) + HorizontalSpacingInDp()

    // Two of the three device slots always use the portrait width, and only the third slot
    // switches by orientation.
    return Value.forDevice(
        portraitWidth,
        portraitWidth,
        Value.forOrientation(
            portrait = portraitWidth,
            landscape = landscapeWidth,
        ),
    ).coerceAtLeast(0.dp)
}

@Composable
private fun eventSeriesCardWidth(
    variant: EventSeriesCardVariant,
    spacing: Dp,
): Dp {
    val railWidth = eventSeriesRailWidth()
    return when (variant) {
        EventSeriesCardVariant.FULL_WIDTH -> railWidth
        // STANDARD ignores both the rail width and the spacing.
        EventSeriesCardVariant.STANDARD -> DimensionsHolder.forDevice(560, 169, 277).value
        // Two cards share one gap. For example, rail 368 and spacing 8 give (368 - 8) / 2 = 180 dp
        // each. Clamping before halving keeps the width at zero when the spacing exceeds the rail.
        EventSeriesCardVariant.SPLIT -> {
            (railWidth - spacing).coerceAtLeast(0.dp) / 2f
        }
    }
}

@Composable
fun eventSeriesSplitSpacingInDp(): Dp {
    // If this value is passed as spacing for SPLIT cards, two cards plus one gap add up exactly to
    // the rail width.
    return DimensionsHolder.forDevice(48, 8, 12).value
}

@Composable
private fun eventSeriesCardHeight(variant: EventSeriesCardVariant): Dp {
    // Only the third device slot varies by orientation. Portrait is 360 for every variant, and in
    // landscape STANDARD stays at 360 while FULL_WIDTH and SPLIT grow to 448.
    val tabletHeight = Value.forOrientation(
        portrait = 360,
        landscape = when (variant) {
            EventSeriesCardVariant.STANDARD -> 360
            else -> 448
        },
    )

    return DimensionsHolder.forDevice(700, 220, tabletHeight).value
}

/**
 * Both 0 and 1 map to FULL_WIDTH and 2 maps to SPLIT. Any other value, including negatives such as
 * -1 or larger numbers such as 7, yields STANDARD.
 */
fun Int.toEventSeriesCardVariant(): EventSeriesCardVariant {
    return when (this) {
        0, 1 -> EventSeriesCardVariant.FULL_WIDTH
        2 -> EventSeriesCardVariant.SPLIT
        else -> EventSeriesCardVariant.STANDARD
    }
}
