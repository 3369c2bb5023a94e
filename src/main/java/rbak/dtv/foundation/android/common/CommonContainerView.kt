package rbak.dtv.foundation.android.common

import androidx.compose.runtime.Composable
import rbak.dtv.foundation.android.models.enums.TopBarType
import rbak.dtv.foundation.android.views.mobile.MobileContainerView
import rbak.dtv.foundation.android.views.tv.TvContainerView
import unnamed.DeviceType
import unnamed.LocalDeviceTypeProvider
import unnamed.ProductModel

@Composable
fun CommonContainerView(
    product: ProductModel?,
    isCompact: Boolean,
    isExpanded: Boolean,
    onTopBarClick: (Int) -> Unit,
    isTopBarVisible: Boolean,
    type: TopBarType,
    onLeftClick: () -> Unit,
    onTabSelected: (Int) -> Unit,
    showBanner: Boolean,
    onBannerClick: () -> Unit,
    isLive: Boolean,
    onRightClick: () -> Unit,
    header: @Composable () -> Unit,
    config: BodyConfig = BodyConfig(),
    content: @Composable () -> Unit,
) {
    // Only type, header, config and content reach both branches. Every other parameter affects one
    // device type only.
    when (LocalDeviceTypeProvider.current.deviceType()) {
        DeviceType.TV -> {
            // TV ignores product, the left, right and tab callbacks, the banner flags and isLive.
            TvContainerView(
                isCompact = isCompact,
                isExpanded = isExpanded,
                onTopBarClick = onTopBarClick,
                type = type,
                isTopBarVisible = isTopBarVisible,
                header = header,
                config = config,
                content = content
            )
        }

        else -> {
            // Mobile ignores isCompact, isExpanded, onTopBarClick and isTopBarVisible, and config
            // arrives here as bodyConfig.
            MobileContainerView(
                product = product,
                type = type,
                onLeftClick = onLeftClick,
                onTabSelected = onTabSelected,
                onRightClick = onRightClick,
                showBanner = showBanner,
                isLive = isLive,
                onBannerClick = onBannerClick,
                header = header,
                bodyConfig = config,
                content = content
            )
        }
    }
}
