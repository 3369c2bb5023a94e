package unnamed

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener

/**
 * Hands Play's purchase results (from the purchase flow the manager launched) to [manager].
 */
class PurchasesListener(private val manager: BillingPurchaseManager) : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        manager.onPurchasesUpdated(billingResult, purchases.orEmpty())
    }
}
