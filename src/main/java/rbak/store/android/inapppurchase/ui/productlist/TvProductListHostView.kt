/*
 * Picks which TV product list to show from the view model's in-app purchase support level and the
 * local device info. The purchase-capable list appears only when the level is Purchase and the
 * device reports as a TV; every other case shows the read-only subscription list.
 */
package rbak.store.android.inapppurchase.ui.productlist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import rbak.store.android.inapppurchase.ui.TvProductListHostViewModel

import unnamed.CollectiveState
import unnamed.InAppPurchaseSupportLevel
import unnamed.LocalDeviceInfo
import unnamed.isTv

/** Told the state of each purchase the TV product list starts. */
typealias TvInAppPurchaseListener = (CollectiveState) -> Unit

@Composable
fun TvProductListHostView(
    tvListener: TvInAppPurchaseListener,
    onTvShowMySubsButtonInSignInPromptClick: () -> Unit,
    onTvShowCurrentSubsBtnClicked: () -> Unit,
    onSignInNeeded: () -> Unit,
) {
    val viewModel: TvProductListHostViewModel = hiltViewModel()
    val deviceInfoProvider = LocalDeviceInfo.current

    // Starts as null, so the first composition always takes the show-only branch until the flow
    // emits Purchase.
    val supportLevel by viewModel.inAppPurchaseSupportLevel.collectAsState(initial = null)
    if (supportLevel == InAppPurchaseSupportLevel.Purchase && deviceInfoProvider.isTv()) {
        // A remembered no-op, so the same listener instance survives recomposition and purchase
        // results from the list are dropped here.
        val listener = remember<TvInAppPurchaseListener> { {} }

        // The back action reuses the "show my subscriptions" callback, so both branches lead back
        // to the same place.
        TVProductListView(
            onPurchaseResult = listener,
            onSignInClick = onSignInNeeded,
            onMorePlansClick = onTvShowCurrentSubsBtnClicked,
            onBackClick = onTvShowMySubsButtonInSignInPromptClick,
        )
    } else {
        // Also reached while the support level is still null, for any other level, and for
        // Purchase on a non-TV device.
        TvShowOnlyProductListView(
            onShowMySubscriptions = onTvShowMySubsButtonInSignInPromptClick,
        )
    }
}
