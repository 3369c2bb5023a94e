/*
 * Lays out a screen with a header slot and a lazy-list body, choosing the TV or mobile container
 * from the device type. The same parameters feed both branches with different meanings. On TV they
 * drive content and header visibility. On mobile they map to favorite, blacklist, download and
 * back-navigation actions. The content lambda runs in a LazyListScope and receives a callback that
 * the container supplies.
 */
package rbak.dtv.foundation.android.common

import androidx.compose.foundation.lazy.LazyListScope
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
    onTopBarClick: (Boolean) -> Unit,
    isTopBarVisible: Boolean,
    type: TopBarType,
    onLeftClick: () -> Unit,
    onTabSelected: (String) -> Unit,
    showBanner: Boolean,
    onBannerClick: () -> Unit,
    isLive: Boolean,
    onRightClick: () -> Unit,
    header: @Composable () -> Unit,
    config: BodyConfig = BodyConfig(),
    content: LazyListScope.(() -> Unit) -> Unit,
) {
    when (LocalDeviceTypeProvider.current.deviceType()) {
        DeviceType.TV -> {
            // TV uses isCompact for content visibility, isExpanded for header visibility and
            // isTopBarVisible for the seasons buttons; product, the left and right clicks, tab
            // selection, banner and live flags are not passed.
            TvContainerView(
                isContentVisible = isCompact,
                isHeaderShowing = isExpanded,
                onHeaderVisibilityChanges = onTopBarClick,
                topBarType = type,
                hasSeasonsButtons = isTopBarVisible,
                topBarContent = header,
                bodyConfig = config,
                bodyContent = content
            )
        }

        else -> {
            // Mobile ignores isCompact, isExpanded, onTopBarClick and isTopBarVisible, and config
            // arrives here as modifier.
            MobileContainerView(
                product = product,
                type = type,
                onFavoriteOrBlacklistDialogAction = onRightClick,
                onDownloadClick = onTabSelected,
                onBackActivity = onLeftClick,
                isAssetBlacklisted = showBanner,
                isAssetFavorite = isLive,
                onShowFavoriteDialog = onBannerClick,
                additionalTiles = header,
                modifier = config,
                onPopulateLazyList = content
            )
        }
    }
}
