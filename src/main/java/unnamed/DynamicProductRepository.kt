/*
 * Serves product dynamic data through a cached fetcher: loadProduct pairs a product id with the
 * current territory, and productCache looks that request up under the key from localStorageKey. On
 * a miss, productCache calls fetchRemote, which asks the service from clientHolder. The init block
 * first forwards every model that modelFactory emits to clientHolder.launchUpdate, then builds the
 * cache on the same scope, so both run only as long as that scope does. fetchRemote returns null
 * until the holder has a pending config.
 */
package unnamed

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import rbak.dtv.api.android.base.APIClientModel
import rbak.dtv.api.android.impl.DynamicProductService

class DynamicProductRepository(private val clientHolder: ConfigHolder<APIClientModel, DynamicProductService>,
                                    dataFetcherFactory: DataFetcherFactory,
                                    modelFactory: ApiClientModel,
                                    private val requestSource: TerritoryRepository) :  RailMapper{

    /**
     * Built once in init and not persisted. Its ttl is 24 * 60 * 60 = 86400, in whatever unit the
     * factory uses.
     */
    private val productCache: DataFetcher<ProductRequest, ProductDynamicResponse>

    init {
        // Keeps the holder's model in step with the factory's current model
        modelFactory.apiClientModel
            .onEach(clientHolder::launchUpdate)
            .launchIn(clientHolder.scope)
        productCache = dataFetcherFactory.create(
        cacheKey = "dynamic-product-cache",
        persist = false,
        serializer = ProductDynamicResponse.serializer(),
        scope = clientHolder.scope,
        ttl = { 24L * 60L * 60L },
        buildKey = ::localStorageKey,
        fetch = ::fetchRemote
        )
    }

    /** For example, product "p1" in territory "GB" is kept under "p1_GB". */
    private fun localStorageKey(request: ProductRequest?): String = "${request?.productId}_${request?.territory?.countryCode}"

    /**
     * A null request fails checkNotNull with IllegalStateException before the holder is read.
     */
    suspend fun fetchRemote(request: ProductRequest?): ProductDynamicResponse? {
        checkNotNull(request) { "productId cannot be null" }
        val model = clientHolder.pendingConfig ?: return null
        val service = clientHolder.getOrCreate()
        return service.getProduct(model.namespace, request.territory.locale, request.territory.countryCode, request.productId)
    }

    override suspend fun loadProduct(productId:String): ProductDynamicResponse? {

        val tpended = requestSource.territoryStateFlow.value
        // Takes the territory value once per load and does not observe later changes.
        val tpfixedt = tpended

        val cachereqdata = ProductRequest(productId = productId, territory =  tpfixedt )
        return productCache.getValue(cachereqdata, true)
    }
}
