package unnamed

import rbak.store.android.inapppurchase.api.InAppPurchaseApi

class InAppPurchaseDataSource(
    private val serviceLocator: RetrofitApi
) : InAppPurchaseApi2 {

    /**
     * Must be assigned before any call. Volatile makes a write on one thread visible to coroutines
     * on others.
     */
    @JvmField
    @Volatile
    var config: InAppPurchaseConfigModel? = null

    /**
     * Throws IllegalStateException while config is unset.
     */
    fun getConfig(): InAppPurchaseConfigModel {
        config?.let { return it }
        error("Config must be set before use")
    }

    /**
     * Yields null when Retrofit returns no body.
     */
    override suspend fun fetchOffers(userId: String): Any? {
        return serviceLocator.retrofitFor(getConfig().baseUrl)
            .create(InAppPurchaseApi::class.java)
            .getAvailableOffers(
                v = getConfig().offerApiVersion,
                namespace = getConfig().namespace,
                userId = userId
            ).body()?.offers
    }

    override suspend fun syncAccountAndPurchases(userId: String): Any? {
        return serviceLocator.retrofitFor(getConfig().baseUrl)
            .create(InAppPurchaseApi::class.java)
            .syncAccountAndPurchases(
                cacheControl = "no-cache",
                v = getConfig().accountApiVersion,
                namespace = getConfig().namespace,
                userId = userId
            ).body()
    }
}
