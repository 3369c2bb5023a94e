package unnamed

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

class DynamicProductRepository(private val clientHolder: ConfigHolder,
                                    dataFetcherFactory: DataFetcherFactory,
                                    modelFactory: ModelFactory,
                                    private val requestSource: TerritoryProvider) :  RailMapper{

    private val productCache: CacheStore

    /**
     * The cast below throws ClassCastException unless a DefaultModelFactory is passed in.
     */
    init {
        // Keeps the holder's model in step with the factory's current model
        (modelFactory as DefaultModelFactory).modelFlow
            .onEach(clientHolder::model::set)
            .launchIn(clientHolder.scope)
        productCache = dataFetcherFactory.createStore(
        group = "dynamic-product-cache",
        serializer = ProductDynamicResponse.serializer(),
        scope = clientHolder.scope,
        function = MultiCaseFunction(20),
        keyStrategy = ::localStorageKey,
        fetcher = ::fetchRemote
        )
    }

    suspend fun fetchRemote(request: DynamicProductRequest?): ProductDynamicResponse? {
        // A null request throws IllegalStateException instead of returning null.
        checkNotNull(request) { "productId cannot be null" }
        // With no pending config the fetch yields null and the service is never called.
        val model = clientHolder.pendingConfig ?: return null
        val service = clientHolder.getOrCreate()
        return service.getProduct(model.getNamespace(), request.territory.locale, request.territory.countryCode, request.productId)
    }

    suspend fun loadProduct(productId:String): ProductDynamicResponse? {

        val tpended = (requestSource as TerritoryProviderImpl).territoryStateFlow.flow.value
        // Takes the territory value once per load and does not observe later changes; a null or
        // non-Territory value throws here.
        val tpfixedt = tpended as Territory

        val cachereqdata = DynamicProductRequest(productId = productId, territory =  tpfixedt )
        return productCache.getOrFetch<DynamicProductRequest,ProductDynamicResponse>(cachereqdata, ttl = true)
    }
}
