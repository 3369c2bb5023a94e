/*
 * Shows the purchased products for the given collective id lists, using the InAppPurchaseViewModel
 * scoped to the current ViewModelStoreOwner, and places a purchasing-state view after it.
 * Purchases and entitlements are refreshed on every resume. The product flow is requested with a
 * remembered copy of the id lists. When the processing state becomes CollectiveIdListSuccess, that
 * copy changes, and products are requested again.
 */
package rbak.store.android.inapppurchase.ui.productdetail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import kotlinx.coroutines.launch
import rbak.store.android.inapppurchase.ui.InAppPurchaseViewModel
import rbak.store.android.inapppurchase.ui.components.MobilePurchasedProductsView
import rbak.store.android.inapppurchase.ui.components.PurchasingStateView
import unnamed.CollectiveIdListSuccess
import unnamed.Fulfilling

@Composable
internal fun MobileProductDetailView(
    itemDetailsProductsList : List<List<String>>,
    navigateToAccountModule: () -> Unit
) {
    // Seeded only once from the parameter, because remember has no key, so later values of
    // itemDetailsProductsList are ignored.
    var productItemList by remember { mutableStateOf(itemDetailsProductsList) }
    val coroutineScope = rememberCoroutineScope()

    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Taken from the ambient owner, so composables sharing that owner get the same view model
    // instance.
    val viewModel: InAppPurchaseViewModel = hiltViewModel(viewModelStoreOwner)

    // Starts as an empty list until the flow emits.
    val productsList by viewModel.getProductsByCollectiveIdList(productItemList).collectAsState(initial = listOf())
    val purchasingState by viewModel.processingState.collectAsState()
    // Runs on every ON_RESUME, including the first one after the screen appears.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        coroutineScope.launch {
            viewModel.refreshPurchasesAndEntitlements()
        }
    }

    // Re-runs whenever purchasingState changes. On CollectiveIdListSuccess, the list is appended
    // to itself, so two id lists become four. The new value recomposes the view and requests
    // products again.
    LaunchedEffect(purchasingState) {
        if (purchasingState is CollectiveIdListSuccess) {
            productItemList += productItemList
        }
    }

    MobilePurchasedProductsView(
        products = productsList,
        isRefreshing = purchasingState is Fulfilling,
        onBack = navigateToAccountModule
    )

    // Dismissing calls resetProcessState on the view model.
    PurchasingStateView(
        state = purchasingState,
        onDismiss = viewModel::resetProcessState
    )
}
