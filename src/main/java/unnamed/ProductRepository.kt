package unnamed

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import rbak.dtv.api.android.base.APIClientModel
import rbak.dtv.api.android.impl.ProductService

class ProductRepository(
    val modelHolder: ConfigHolder<APIClientModel, ProductService>,
    cacheFactory: DataFetcherFactory,
    apiClientSource: ApiClientModel,
    val territoryRepository: TerritoryRepository,
    private val collectionFetcher: ApiFetcher,
) : ProductRepository2 {
    val cache: DataFetcher<ProductRequest, ProductModel>

    /**
     * Model updates are collected in the holder's scope, so the model read by fetchRemote follows
     * the source flow.
     */
    init {
        val modelFlow = apiClientSource.apiClientModel
        // Keeps the holder's model in sync with the source's model flow
        val scope = modelHolder.scope
        modelFlow.onEach(modelHolder::launchUpdate).launchIn(scope)
        val serializer = ProductModel.serializer()
        // The cache keys entries with localStorageKey, loads misses with fetchRemote and stores
        // values with the ProductModel serializer.
        cache =
            cacheFactory.create(
                "product-cache",
                false,
                serializer,
                scope,
                { 24L * 60L * 60L },
                ::localStorageKey,
                ::fetchRemote,
            )
    }

    /** For example, product "p1" in territory "GB" is kept under "p1_GB". */
    private fun localStorageKey(request: ProductRequest?): String = "${request?.productId}_${request?.territory?.countryCode}"

    suspend fun fetchRemote(request: ProductRequest?): ProductModel? {
        // A null request is reported through Errors.nullArgument and yields null.
        if (request == null) {
            Errors.nullArgument()
            return null
        }
        // With no model yet, no request is made and null is returned.
        val apiModel = modelHolder.pendingConfig ?: return null
        val service = modelHolder.getOrCreate()
        val territory = request.territory
        return service.getProduct(
            apiModel.namespace,
            territory.locale,
            territory.countryCode,
            request.productId,
        )
    }

    override suspend fun loadCachedProduct(
        productId: String,
        needLatest: Boolean,
    ): ProductModel? {
        // The territory is the flow's current value at call time; a later territory change needs a
        // new call.
        val request =
            ProductRequest(
                productId,
                territoryRepository.territoryStateFlow.value,
            )
        // needLatest is passed to the cache unchanged.
        return cache.getValue(request, needLatest)
    }

    /** The collections of product [productId] (a show's seasons), each loaded from the content API. */
    suspend fun getCollections(productId: String): List<CollectionModel> =
        loadCachedProduct(productId, false)?.collections.orEmpty().mapNotNull { collectionFetcher.fetchWithRetry(it) }
}
