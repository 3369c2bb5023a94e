package unnamed

import kotlinx.coroutines.flow.StateFlow

/**
 * The store's backend: the offers of a territory and the account's subscriptions. [configFlow]
 * holds the store configuration of the app (null until it is known).
 */
interface InAppPurchaseApi2 {
    val configFlow: StateFlow<InAppPurchaseConfigModel?>

    /** The offers of the territory, or null when they could not be fetched. */
    suspend fun getOffers(countryCode: String): List<PlayStoreProductOffer>?

    /** The account and its subscriptions, fresh from the backend, or null when that failed. */
    suspend fun syncAccountAndPurchases(userId: String): AccountPurchaseResponse?
}
