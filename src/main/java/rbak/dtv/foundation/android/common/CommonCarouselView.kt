/*
 * Picks a carousel implementation from the device type that LocalDeviceTypeProvider reports, and
 * forwards the shared callbacks under each implementation's own parameter names.
 * rememberCommonCarouselState builds the matching state: a Tv wrapper around
 * rememberCarouselState, or a Mobile wrapper around a Compose PagerState. CommonCarouselView then
 * unwraps that state with a cast, so both calls must see the same device type.
 */
package rbak.dtv.foundation.android.common

import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import rbak.dtv.foundation.android.views.mobile.MobileCarouselView
import rbak.dtv.foundation.android.views.tv.TvCarouselView
import rbak.dtv.foundation.android.views.tv.rememberCarouselState
import unnamed.DeviceType
import unnamed.ItemList
import unnamed.LocalDeviceTypeProvider
import unnamed.ProductModel

// Shows the TV carousel on TV devices and the pager-based carousel everywhere else.
@Composable
fun CommonCarouselView(
    product: ProductModel,
    items: ItemList<ProductModel>,
    state: CommonCarouselState,
    onTextAction: (Int, String) -> Unit,
    onSecondaryTextAction: (Int, String) -> Unit,
    onClick: () -> Boolean,
    selectedIndex: Int,
    onPageSelected: (Int) -> Unit,
    onAction: () -> Unit,
    content: ((Int, ProductModel) -> Unit)? = null
) {
    when (LocalDeviceTypeProvider.current.deviceType()) {
        DeviceType.TV -> {
            // The cast throws ClassCastException unless state is the Tv variant, which happens if
            // it was created while another device type was current.
            TvCarouselView(
                state = (state as CommonCarouselState.Tv).state,
                model = product,
                items = items,
                onCardClick = onTextAction,
                onCardFocus = onSecondaryTextAction,
                onHQLoaderInvoke = onClick,
                holdItem = selectedIndex,
                onSetHoldItem = onPageSelected,
                onNotificationAction = onAction,
                onCarouselCardDisplayed =  content
            )
        }

        else -> {
            // Only items, state, the two text callbacks and content reach the mobile carousel;
            // product, onClick, selectedIndex, onPageSelected and onAction go unused, and focus is
            // fixed to true.
            MobileCarouselView(
                items = items,
                pagerState = (state as CommonCarouselState.Mobile).state,
                onItemClicked = onTextAction,
                onLongPress = onSecondaryTextAction,
                isInFocus = true,
                onCarouselCardDisplayed = content
            )
        }
    }
}

@Composable
fun rememberCommonCarouselState(initialPage: Int = 0, pageCount: Int): CommonCarouselState {
    return when (LocalDeviceTypeProvider.current.deviceType()) {
        // initialPage becomes initialIndex on TV and pageCount goes unused there; on mobile,
        // initialPage 2 with pageCount 5 opens the third of five pages.
        DeviceType.TV -> CommonCarouselState.Tv(rememberCarouselState(initialIndex = initialPage))
        else -> CommonCarouselState.Mobile(rememberPagerState(initialPage = initialPage, pageCount = { pageCount }))
    }
}
