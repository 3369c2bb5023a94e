package unnamed

import kotlinx.serialization.json.Json
import rbak.dtv.api.android.base.APIClientModel
import rbak.dtv.api.android.impl.DynamicProductService
import rbak.dtv.api.android.impl.ProductService
import rbak.dtv.foundation.android.modules.MainModule

/**
 * The unscoped module bindings the singleton component's switching provider (ProviderFactory)
 * reads inline: the data layer's dispatchers and the app's Json.
 */
object AppModuleProviders {
    fun ioDispatcher(): DispatcherProvider = CoroutinesModule.provideDispatcherProvider()

    fun defaultDispatcher(): Json = MainModule.provideJson()

    /**
     * Case 104: the collections fetcher of the content API (ApiFetcher), in the client's API
     * settings and territory.
     */
    fun provideCatalogContentRepository(
        retrofitApi: RetrofitApi,
        dispatchers: DispatcherProvider,
        dataFetcherFactory: DataFetcherFactory,
        apiClientModel: ApiClientModel,
        territoryRepository: TerritoryRepository,
    ): ApiFetcher = SeedingRepository(retrofitApi, dispatchers, apiClientModel, territoryRepository)

    /**
     * Case 106: the products by id (ProductRepository2), fetched from the content API in the
     * client's API settings and kept for a day.
     */
    fun provideUserProfileRepository(
        retrofitApi: RetrofitApi,
        dataFetcherFactory: DataFetcherFactory,
        dispatchers: DispatcherProvider,
        apiClientModel: ApiClientModel,
        territoryRepository: TerritoryRepository,
    ): ProductRepository2 = ProductRepository(
        ConfigHolder(dispatchers, "ProductRepository", { model: APIClientModel ->
            retrofitApi.forBaseUrl(model.baseUrl).create(ProductService::class.java)
        }),
        dataFetcherFactory,
        apiClientModel,
        territoryRepository,
        SeedingRepository(retrofitApi, dispatchers, apiClientModel, territoryRepository),
    )

    /**
     * Case 103: the rails of each product (RailSource), cached per product and territory: built on
     * the product repository (106), the dynamic rails (105), the collections fetcher (104) and the
     * configuration. Its cached rail lists are the user preferences' files ([storage] is not read).
     */
    fun provideAccountContentRepository(
        accountManager: AccountManager,
        storage: StoreSection,
        productRepository: ProductRepository2,
        dynamicDataRepository: RailMapper,
        collectionRepository: ApiFetcher,
        configRepository: ConfigurationRepository,
        railConfig: RailConfig,
        dispatchers: DispatcherProvider,
        apiClientModel: ApiClientModel,
        dataFetcherFactory: DataFetcherFactory,
        territoryRepository: TerritoryRepository,
        keyValueStore: DataStoreApi,
        environmentManager: EnvironmentManager,
    ): RailSource = RailCache(
        accountManager,
        dataFetcherFactory,
        productRepository as ProductRepository,
        dynamicDataRepository,
        collectionRepository,
        configRepository as ConfigRepository,
        railConfig,
        apiClientModel,
        territoryRepository,
        configRepository,
        dispatchers,
        dataFetcherFactory,
    )

    /**
     * Case 105: the dynamic rails of a product (RailMapper), fetched from the content API in the
     * client's API settings and territory.
     */
    fun provideChannelContentRepository(
        retrofitApi: RetrofitApi,
        dispatchers: DispatcherProvider,
        dataFetcherFactory: DataFetcherFactory,
        apiClientModel: ApiClientModel,
        territoryRepository: TerritoryRepository,
    ): RailMapper = DynamicProductRepository(
        ConfigHolder(dispatchers, "DynamicProductRepository", { model: APIClientModel ->
            retrofitApi.forBaseUrl(model.baseUrl).create(DynamicProductService::class.java)
        }),
        dataFetcherFactory,
        apiClientModel,
        territoryRepository,
    )
}

/** Case 103: a section of the key-value store (the rail cache keeps its lists in the user preferences' files instead). */
class StoreSection(val store: DataStoreApi, val scope: StoreScope)

/** The sections of [StoreSection]. */
enum class StoreScope { DEFAULT }
