/*
 * Turns the purchase manager's product status stream into the list of plans shown on the TV plans
 * screen, and starts upgrades from it. Products are shared as a state flow and mapped to
 * MorePlanItem entries. Each entry is either the active plan or a subscription whose plan code is
 * listed as upgradeable from it. When a card is selected, the view model rechecks the target
 * against the latest product snapshot, asks for sign-in if there is no user id, and otherwise
 * launches the manager's upgrade flow. The processing state, refresh and reset calls all pass
 * straight through to the purchase manager.
 */
package rbak.store.android.inapppurchase.ui.productlist

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import unnamed.AccountManager
import unnamed.InAppPurchaseManager
import unnamed.MorePlanItem
import unnamed.StoreProduct

@HiltViewModel
class TvMorePlansViewModel @Inject constructor(
    val inAppPurchaseManager: InAppPurchaseManager,
    private val accountManager: AccountManager,
) : ViewModel() {
    /**
     * Upstream collection stops 5 seconds after the last collector leaves, and the last value is
     * kept rather than reset. products.value is only kept current while something collects it.
     */
    private val products =
        inAppPurchaseManager.purchaseStatusFlow
            .stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000L, Long.MAX_VALUE),
                emptyList(),
            )

    private val morePlanItems =
        products
            .map {
                mapMorePlanItems(it)
            }.stateIn(
                viewModelScope,
                SharingStarted.WhileSubscribed(5000L, Long.MAX_VALUE),
                emptyList(),
            )

    /**
     * This is the purchase manager's own state object, so resetting the manager also resets what
     * the screen sees.
     */
    private val processingState = inAppPurchaseManager.offersStateCopy

    /**
     * An upgrade path exists only from an auto-renewing subscription that has an offer; otherwise
     * no plan code counts as upgradeable.
     */
    private fun canUpgradeFrom(product: StoreProduct): Boolean = product.type.isSubscription() && product.isAutoRenewing && product.offer != null

    /**
     * Prefers an active, auto-renewing product over any other active one. For example, with [A
     * active and not renewing, B active and renewing], B is returned; with only A, A is returned;
     * with no active product, null is returned.
     */
    private fun getActiveProduct(products: List<StoreProduct>): StoreProduct? {
        val candidates = ArrayList(products)
        return candidates.firstOrNull { it.status.isActive && it.isAutoRenewing } ?: candidates.firstOrNull { it.status.isActive }
    }

    private fun getUpgradeablePlanCodes(currentProduct: StoreProduct): Set<String> = if (canUpgradeFrom(currentProduct)) currentProduct.upgradeablePlanCodes.toSet() else emptySet()

    private fun isUpgradeableTarget(product: StoreProduct, upgradeablePlanCodes: Set<String>): Boolean = product.type.isSubscription() && product.planCode in upgradeablePlanCodes

    /**
     * Unlike the list filter, this also rejects a target that shares planIds with the current
     * product, so choosing the current plan never starts an upgrade.
     */
    private fun isUpgradeableTarget(currentProduct: StoreProduct, targetProduct: StoreProduct): Boolean = isUpgradeableTarget(targetProduct, getUpgradeablePlanCodes(currentProduct)) && currentProduct.planIds != targetProduct.planIds

    /**
     * For example, if the current product has planIds P and upgradeable codes {"gold"}, the result
     * keeps the products with planIds P, marked as current, and the subscriptions with plan code
     * "gold", marked as upgrade targets. Any other product is dropped.
     */
    fun mapMorePlanItems(allProducts: List<StoreProduct>): List<MorePlanItem> {
        val currentProduct = getActiveProduct(allProducts) ?: return emptyList()
        val currentPlanId = currentProduct.planIds
        val upgradeablePlanCodes = getUpgradeablePlanCodes(currentProduct)
        val currentOrUpgradeableProducts =
            allProducts.filter { product ->
                product.planIds == currentPlanId || isUpgradeableTarget(product, upgradeablePlanCodes)
            }

        return currentOrUpgradeableProducts.map { product ->
            val isCurrentPlan = product.planIds == currentPlanId
            MorePlanItem(
                subscription = product,
                isCurrentPlan = isCurrentPlan,
                isUpgradeTarget = !isCurrentPlan && isUpgradeableTarget(product, upgradeablePlanCodes),
            )
        }
    }

    fun getMorePlanItems() = morePlanItems

    fun getProcessingState() = processingState

    suspend fun refreshPurchasesAndEntitlements() {
        inAppPurchaseManager.reconnectAndQuery()
    }

    fun onMorePlanSelected(
        activity: Activity?,
        targetProduct: StoreProduct,
        onNavigateToSignIn: () -> Unit,
    ) {
        // The product snapshot is read again here instead of trusting the clicked item, so if the
        // list is still empty or nothing is active, the click does nothing.
        val currentProduct = getActiveProduct(products.value) ?: return
        if (!isUpgradeableTarget(currentProduct, targetProduct)) return

        // A missing profile or user id sends the user to sign-in. The upgrade is not queued and
        // has to be selected again afterwards.
        val externalOwnerId = accountManager.userProfile.value?.userId
        if (externalOwnerId == null) {
            onNavigateToSignIn()
            return
        }

        // Without an activity, the billing flow cannot be shown, so the call returns without any
        // feedback.
        activity ?: return
        viewModelScope.launch {
            inAppPurchaseManager.launchUpgradeFlow(
                activity,
                externalOwnerId,
                currentProduct,
                targetProduct,
            )
        }
    }

    /**
     * Starts a connection only when the billing client reports that it is not ready, using the
     * manager's own state listener for the result.
     */
    fun reconnectIfNeeded() {
        // Reconnect if the connection is lost
        val playBillingService = inAppPurchaseManager.billingClient
        if (!playBillingService.isReady()) {
            playBillingService.startConnection(inAppPurchaseManager.billingStateListener)
        }
    }

    fun resetProcessState() {
        inAppPurchaseManager.resetState()
    }
}
