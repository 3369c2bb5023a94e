package unnamed

import kotlinx.serialization.json.Json
import rbak.dtv.api.android.base.APIClientModel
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
}
