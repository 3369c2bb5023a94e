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
    items: ItemList,
    state: CommonCarouselState,
    onTextAction: @Composable () -> Unit,
    onSecondaryTextAction: @Composable () -> Unit,
    onClick: () -> Unit,
    selectedIndex: Int,
    onPageSelected: (Int) -> Unit,
    onAction: () -> Unit,
    content: (@Composable () -> Unit)? = null
) {
    when (LocalDeviceTypeProvider.current.deviceType()) {
        DeviceType.TV -> {
            // The state must come from rememberCommonCarouselState under the same device type,
            // because a Mobile state reaching this cast throws ClassCastException.
            TvCarouselView(
                state = (state as CommonCarouselState.Tv).state,
                product = product,
                items = items,
                onTextAction = onTextAction,
                onSecondaryTextAction = onSecondaryTextAction,
                onClick = onClick,
                selectedIndex = selectedIndex,
                onPageSelected = onPageSelected,
                onAction = onAction,
                children =  content
            )
        }

        else -> {
            // Only the TV carousel receives product, onClick, selectedIndex, onPageSelected and
            // onAction. This branch passes none of them.
            MobileCarouselView(
                items = items,
                state = (state as CommonCarouselState.Mobile).state,
                onTextAction = onTextAction,
                onSecondaryTextAction = onSecondaryTextAction,
                showIndicator = true,
                content = content
            )
        }
    }
}

@Composable
fun rememberCommonCarouselState(initialPage: Int = 0, pageCount: Int): CommonCarouselState {
    return when (LocalDeviceTypeProvider.current.deviceType()) {
        // pageCount is used only by the mobile pager. The TV state is built from initialPage
        // alone.
        DeviceType.TV -> CommonCarouselState.Tv(rememberCarouselState(initialIndex = initialPage))
        else -> CommonCarouselState.Mobile(rememberPagerState(initialPage = initialPage, pageCount = { pageCount }))
    }
}
