/*
 * Works out which products an active subscription can be upgraded to, and starts the billing
 * upgrade flow. getTargetToSourceProductMap turns the billing manager's purchase status flow into
 * target-to-source maps through mapUpgradeableProducts. When the support level is ShowOnly, it
 * instead emits one empty map. startUpgrade launches the upgrade for a chosen pair in
 * viewModelScope, keyed by the profile's user id.
 */
package rbak.store.android.inapppurchase.ui.productdetail

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import unnamed.AccountManager
import unnamed.AccountManagerImpl
import unnamed.BillingPurchaseManager
import unnamed.InAppPurchaseSupportLevel
import unnamed.MobilePurchasedProduct

@HiltViewModel
class ProductDetailViewModel @Inject constructor(
    private val inAppPurchaseManager: BillingPurchaseManager,
    private val accountManager: AccountManager,
) : ViewModel() {

    /**
     * Every value in the result is sourceProduct. The keys are the allProducts entries whose id is
     * in upgradableIds and whose status is active. For example, upgradableIds [b, c] with b active
     * and c inactive gives {b -> source}.
     */
    fun mapUpgradeableProducts(
        allProducts: List<MobilePurchasedProduct>,
        sourceProduct: MobilePurchasedProduct,
    ): Map<MobilePurchasedProduct, MobilePurchasedProduct> {

        // A source that is inactive, not subscribed or has no upgradePath yields an empty map,
        // whatever allProducts holds.
        return if (
            sourceProduct.status.isActive &&
            sourceProduct.isSubscribed &&
            sourceProduct.upgradePath != null
        ) {
            allProducts
                .filter {
                    sourceProduct.upgradableIds.contains(it.id) && it.status.isActive
                }
                .associateWith { sourceProduct }
        } else {
            emptyMap()
        }
    }

    /**
     * stateHolder is read once per call, so a later support-level change does not affect a flow
     * already returned.
     */
    fun getTargetToSourceProductMap(sourceProduct: MobilePurchasedProduct) =
        if(inAppPurchaseManager.stateHolder.value?.inAppPurchaseSupportLevel == InAppPurchaseSupportLevel.ShowOnly) flowOf(emptyMap())
        else inAppPurchaseManager.purchaseStatusFlow
            .map { products ->
                mapUpgradeableProducts(
                    products,
                    sourceProduct,
                )
            }

     fun startUpgrade(activity: Activity, sourceProduct: MobilePurchasedProduct, targetProduct: MobilePurchasedProduct) =
        (accountManager as AccountManagerImpl).profile.value?.userId?.let { userId ->
            viewModelScope.launch {
                inAppPurchaseManager.launchUpgradeFlow(
                    activity = activity,
                    obfuscationKey = userId,
                    currentPlan = sourceProduct,
                    targetPlan = targetProduct
                )
            }
        }
}
