package unnamed

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubscriptionCacheRepository(val context: Context) {

    private val Context.dataStore by SharedHelpers.createDataStore(
        fileName = "subscription_cache.json",
        serializer = SettingsSerializer
    )

    // Subscription Flow
    val subscriptionFlow = context.dataStore.data

    /**
     * Stores the fetched list together with the time string it was fetched at; the string is
     * passed through unparsed.
     */
    suspend fun saveSubscription(subscription: List<AccountPurchaseResponse>, lastFetchTime: String) {
        context.dataStore.updateData(CastingStateEffect(subscription, lastFetchTime, null, 6, false))
    }

    suspend fun removeSubscriptions(userIds: ArrayList<String>) {
        context.dataStore.updateData(SubscriptionRemoveRequest(userIds, null, 0))
    }

    suspend fun updateSubscription(isEnabled: AccountPurchaseResponse) {
        context.dataStore.updateData(EffectSuspendLambda(isEnabled, null, 16))
    }

    suspend fun clearSubscriptions() {
        // Unlike the other writes, clearing is moved onto the IO dispatcher before it touches the
        // store.
        withContext(Dispatchers.IO, CapturingSuspendLambda(this, null, 18))
    }
}
