/*
 * Gives a TV purchase screen the billing manager's products, processing state, offers visibility
 * and in-app purchase support level. It reconnects billing when needed and launches purchases for
 * the signed-in user's id. Apart from the support-level flow, its members work as in
 * InAppPurchaseViewModel.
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

class TvInAppPurchaseViewModel @Inject constructor(
    val inAppPurchaseManager: BillingPurchaseManager,
    private val accountManager: AccountManager
) :
    ViewModel() {

    val products: Flow<List<MobilePurchasedProduct>> = inAppPurchaseManager.purchaseStatusFlow

    /**
     * An empty outer list keeps no products, since any over no lists is false.
     */
    fun getProductsByCollectiveIdList(collectiveIdList: List<List<String>>): Flow<List<MobilePurchasedProduct>> {
        return products.map { list ->
            list.filter { product -> collectiveIdList.any { product.collectiveId in it } }
        }
    }

    val processingState = inAppPurchaseManager.offersStateCopy

    /**
     * Null holder values are dropped, so the first level appears only once the manager has a
     * state. Each call builds a new flow.
     */
    fun getInAppPurchaseSupportLevel() =
        inAppPurchaseManager.stateHolder.filterNotNull().map { it.inAppPurchaseSupportLevel }

    val isLoggedIn: Flow<Boolean> = (accountManager as AccountManagerImpl).loggedIn

    fun reconnectIfNeeded() {
        // Readiness is checked first so a connected client is not asked to connect again; the
        // manager's billingStateListener is passed as the callback.
        inAppPurchaseManager.run {
            if (!billingClient.isReady()) {
                billingClient.startConnection(billingStateListener)
            }
        }
    }

    suspend fun refreshPurchasesAndEntitlements() {
        inAppPurchaseManager.reconnectAndQuery()
    }

    /**
     * Gives null when no userId is present; otherwise the manager gets a one-element product list.
     */
    fun startPurchase(activity: Activity, subscriptionViewDataModel: MobilePurchasedProduct): Job? =
        (accountManager as AccountManagerImpl).profile.value?.userId?.let { userId ->
            viewModelScope.launch {
                inAppPurchaseManager.launchPurchaseFlow(activity, userId, listOf(subscriptionViewDataModel))
            }
        }

    /**
     * Like the support level, this emits only after stateHolder holds a non-null value.
     */
    fun getShowOffers() = inAppPurchaseManager.stateHolder.filterNotNull().map { it.showOffers }

    fun resetProcessState() {
        inAppPurchaseManager.resetState()
    }
}
