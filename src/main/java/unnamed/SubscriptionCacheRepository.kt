/*
 * Persists a SubscriptionCache in a DataStore file and exposes it as a flow. Each save replaces
 * only its own fields, and clearing resets the cache to defaults.
 */
package unnamed

import android.content.Context
import androidx.datastore.dataStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

class SubscriptionCacheRepository(val context: Context) {

    /**
     * Stores the cache in subscription_cache.json, encoded by SubscriptionCacheSerializer.
     */
    private val Context.dataStore by dataStore(
        fileName = "subscription_cache.json",
        serializer = SubscriptionCacheSerializer
    )

    // Subscription Flow
    val subscriptionFlow = context.dataStore.data

    /** The cached offers, account subscriptions and purchases. */
    val cachedState: Flow<SubscriptionCache?> = subscriptionFlow

    /**
     * Stores the fetched offers together with the territory they were fetched for.
     */
    suspend fun saveSubscription(offers: List<PlayStoreProductOffer>, territory: String) {
        // updateData copies from the current stored value, so fields written by the other save
        // methods are kept.
        context.dataStore.updateData { it.copy(territory = territory, offers = offers) }
    }

    suspend fun saveAccountSubscription(account: AccountPurchaseResponse) {
        context.dataStore.updateData { it.copy(account = account) }
    }

    suspend fun savePurchases(purchases: List<PlayStorePurchaseModel>) {
        context.dataStore.updateData { it.copy(purchases = purchases) }
    }

    suspend fun clearSubscriptions() {
        // Replaces the whole cache with a default SubscriptionCache, on the IO dispatcher.
        withContext(Dispatchers.IO) { context.dataStore.updateData { SubscriptionCache() } }
    }
}
