/*
 * Picks the product list screen by device type. TV devices get the TV host view, where onBack
 * serves the show-my-subscriptions button in its sign-in prompt. All other devices get
 * MobileProductListView.
 */
package rbak.store.android.inapppurchase.ui.productlist

import androidx.compose.runtime.Composable
import unnamed.DeviceType
import unnamed.DeviceTypeKey
import unnamed.MobilePurchasedProduct

@Composable
fun ProductListRoute(
    onItemClick: (MobilePurchasedProduct) -> Unit,
    onSignInGoBack: () -> Unit,
    onTvAction: () -> Unit,
    onBack: () -> Unit,
) {
    val provider = DeviceTypeKey.current

    // onItemClick reaches only the mobile branch and onTvAction only the TV branch. The TV
    // listener is an empty lambda.
    when (provider.deviceType()) {
        DeviceType.TV -> TvProductListHostView(
            tvListener = {},
            onTvShowMySubsButtonInSignInPromptClick = onBack,
            onTvShowCurrentSubsBtnClicked = onTvAction,
            onSignInNeeded = onSignInGoBack,
        )
        else -> MobileProductListView(
            onItemClick = onItemClick,
            onSignInGoBack = onSignInGoBack,
            onBack = onBack,
        )
    }
}
