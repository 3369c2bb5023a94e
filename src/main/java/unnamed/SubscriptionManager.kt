package unnamed

import android.app.Activity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * The app's subscriptions: the offers with the account's subscriptions to them, the state of a
 * purchase in progress and the purchase itself. [BillingPurchaseManager] is the Play Billing
 * implementation.
 */
interface SubscriptionManager {
    val accountStore: AccountManager

    val offersStateCopy: StateFlow<CollectiveState>

    val purchaseStatusFlow: Flow<List<MobilePurchasedProduct>>

    /** Loads the offers of the current territory again. */
    fun startAccountObserver()

    /** Forgets the outcome of the last purchase. */
    fun resetState()

    /** True when the account has no active subscription. */
    suspend fun isNewUser(): Boolean

    /** Buys [products] for the account [obfuscationKey] in the store's purchase flow. */
    suspend fun launchPurchaseFlow(activity: Activity, obfuscationKey: String, products: List<MobilePurchasedProduct>)
}
