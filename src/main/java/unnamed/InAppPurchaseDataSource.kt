/*
 * Fetches in-app purchase offers and account purchase data from a Retrofit API. The base URL, API
 * versions and namespace come from a configuration held in a StateFlow. The configuration has to
 * be assigned first; both calls then build the API for the configured base URL and unwrap a
 * successful response.
 */
package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import rbak.store.android.inapppurchase.api.InAppPurchaseApi

class InAppPurchaseDataSource(
    private val serviceLocator: RetrofitApi
) : InAppPurchaseApi2 {

    private val _configFlow = MutableStateFlow<InAppPurchaseConfigModel?>(null)
    /**
     * Exposes the mutable flow read-only, so only the config setter can change it.
     */
    override val configFlow: StateFlow<InAppPurchaseConfigModel?> = _configFlow

    /**
     * Must be assigned before any call. The flow makes a write on one thread visible to coroutines
     * on others.
     */
    var config: InAppPurchaseConfigModel?
        @JvmName("getConfigOrNull") get() = _configFlow.value
        set(value) {
            _configFlow.value = value
        }

    /**
     * Throws IllegalStateException while no configuration has been assigned.
     */
    fun getConfig(): InAppPurchaseConfigModel {
        config?.let { return it }
        error("Config must be set before use")
    }

    /**
     * Yields null when the call returns no body.
     */
    override suspend fun getOffers(countryCode: String): List<PlayStoreProductOffer>? {
        // Any response that is not a ResponseSuccess also gives null, as does a missing plans
        // list.
        return (serviceLocator.forBaseUrl(getConfig().baseUrl)
            .create(InAppPurchaseApi::class.java)
            .getAvailableOffers(
                version = getConfig().offerApiVersion,
                namespace = getConfig().namespace,
                countryCode = countryCode
            ) as? ResponseSuccess)?.data?.plans
    }

    /**
     * The no-cache header asks for fresh account data instead of a cached response. As with
     * offers, a response that is not a ResponseSuccess gives null.
     */
    override suspend fun syncAccountAndPurchases(userId: String): AccountPurchaseResponse? {
        return (serviceLocator.forBaseUrl(getConfig().baseUrl)
            .create(InAppPurchaseApi::class.java)
            .syncAccountAndPurchases(
                cacheControl = "no-cache",
                version = getConfig().accountApiVersion,
                namespace = getConfig().namespace,
                userId = userId
            ) as? ResponseSuccess)?.data
    }
}
