package unnamed

import kotlin.reflect.KMutableProperty0
import rbak.dtv.api.android.base.APIClientModel
import rbak.dtv.api.android.impl.ProductService

class ProductRepository(
    val modelHolder: ApiServiceHolder,
    cacheFactory: CacheFactory,
    apiClientSource: ApiClientSource,
    val territoryRepository: TerritoryRepository,
) : ProductSource {
    val cache: CacheStore

    /**
     * Model updates are collected in the holder's scope, so the model read by fetchRemote follows
     * the source flow.
     */
    init {
        val modelFlow = (apiClientSource as ApiClientSourceImpl).modelFlow
        // Keeps the holder's model in sync with the source's model flow
        val setModel =
            SetterFunctionRef(
                2,
                BoundPropertyRef(modelHolder, ApiServiceHolder::class.java, "model", "getModel()Ljava/lang/Object;", 0, 5.toByte()),
                KMutableProperty0::class.java,
                "set",
                "set(Ljava/lang/Object;)V",
                4,
                4.toByte(),
            )
        val modelUpdates = FlowTransform(modelFlow, setModel, 4.toByte())
        val scope = modelHolder.scope
        FlowLauncher.collectIn(modelUpdates, scope)
        val serializer = ProductModel.serializer()
        val keyRef =
            KeyFunctionRef(
                1,
                this,
                ProductRepository::class.java,
                "localStorageKey",
                "localStorageKey(Lrbak/dtv/api/android/impl/ProductRequest;)Ljava/lang/String;",
                0,
                5.toByte(),
            )
        val fetchRef =
            FetchFunctionRef(
                2,
                this,
                ProductRepository::class.java,
                "fetchRemote",
                "fetchRemote(Lrbak/dtv/api/android/impl/ProductRequest;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
                0,
                1.toByte(),
            )
        // The cache keys entries with localStorageKey, loads misses with fetchRemote and stores
        // values with the ProductModel serializer.
        cache =
            CacheFactory.create(
                cacheFactory,
                "product-cache",
                false,
                serializer,
                scope,
                CacheHooks(29.toByte()),
                keyRef,
                fetchRef,
                null,
                130,
            )
    }

    suspend fun fetchRemote(request: ProductRequest?): Any? {
        // A null request is reported through CoroutineErrors.fail and yields null.
        if (request == null) {
            CoroutineErrors.fail("productId cannot be null")
            return null
        }
        // With no model yet, no request is made and null is returned.
        val apiModel = modelHolder.model as APIClientModel? ?: return null
        val service = modelHolder.getService() as ProductService
        val territory = request.territory
        return service.getProduct(
            apiModel.f(),
            territory.locale,
            territory.countryCode,
            request.productId,
        )
    }

    suspend fun loadCachedProduct(
        productId: String,
        needLatest: Boolean,
    ): Any? {
        // The territory is the flow's current value at call time; a later territory change needs a
        // new call.
        val request =
            ProductRequest(
                productId,
                (territoryRepository as TerritoryRepositoryImpl).territoryState.flow.value as Territory,
            )
        // needLatest is passed to the cache unchanged.
        return cache.fetchAndCache(request, needLatest)
    }
}
