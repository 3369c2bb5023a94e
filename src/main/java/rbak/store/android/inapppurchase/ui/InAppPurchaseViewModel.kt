/*
 * Connects a purchase screen to the billing manager and account state. It re-exposes the manager's
 * product, processing-state and offers flows, reconnects the billing client when it is not ready,
 * and starts a purchase for the signed-in user's id.
 */
package rbak.store.android.inapppurchase.ui

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.AccountManager
import unnamed.AccountManagerImpl
import unnamed.BillingPurchaseManager
import unnamed.MobilePurchasedProduct

class InAppPurchaseViewModel @Inject constructor(
    val inAppPurchaseManager: BillingPurchaseManager,
    private val accountManager: AccountManager
) :
    ViewModel() {

    val products: Flow<List<MobilePurchasedProduct>> = inAppPurchaseManager.purchaseStatusFlow

    /**
     * A product is kept if its collectiveId is in any inner list: [["a","b"],["c"]] keeps ids a, b
     * and c, in the manager's order.
     */
    fun getProductsByCollectiveIdList(collectiveIdList: List<List<String>>): Flow<List<MobilePurchasedProduct>> {
        return products.map { list ->
            list.filter { product -> collectiveIdList.any { product.collectiveId in it } }
        }
    }

    val processingState = inAppPurchaseManager.offersStateCopy

    val isLoggedIn: Flow<Boolean> = (accountManager as AccountManagerImpl).loggedIn

    /**
     * Repeated calls leave a ready client alone and only start a connection when it is not ready.
     */
    fun reconnectIfNeeded() {
        inAppPurchaseManager.apply {
            if (!billingClient.isReady()) {
                billingClient.startConnection(billingStateListener)
            }
        }
    }

    suspend fun refreshPurchasesAndEntitlements() {
        inAppPurchaseManager.reconnectAndQuery()
    }

    /**
     * Returns null and launches nothing when no profile or userId is present; otherwise the
     * purchase runs in viewModelScope and is cancelled when the view model is cleared.
     */
    fun startPurchase(activity: Activity, subscriptionViewDataModel: MobilePurchasedProduct): Job? =
        (accountManager as AccountManagerImpl).profile.value?.userId?.let { userId ->
            viewModelScope.launch {
                inAppPurchaseManager.launchPurchaseFlow(activity, userId, listOf(subscriptionViewDataModel))
            }
        }

    /**
     * Null holder values are skipped, so nothing comes out until the manager has a state.
     */
    fun getShowOffers() = inAppPurchaseManager.stateHolder.filterNotNull().map { it.showOffers }

    fun resetProcessState() {
        inAppPurchaseManager.resetState()
    }
}
