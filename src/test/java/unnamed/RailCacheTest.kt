package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rbak.dtv.api.android.base.APIClientModel
import rbak.dtv.api.android.impl.DynamicProductService
import rbak.dtv.api.android.impl.ProductService
import stubs.server.ApiStandIn

/**
 * A product page's rails (RailCache, the app's RailSource), built from the content API (the API
 * stand-in) and kept: a second request, and one of a new cache on the same files, is answered
 * from the cache, with the API gone.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RailCacheTest {
    @get:Rule
    val standIn = StandInServer()
    private val server get() = standIn.server
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Unlike standInJson, this decoder also carries railContentModule, which supplies the
     * serializers the rail content types need.
     */
    private val json = Json {
        ignoreUnknownKeys = true; explicitNulls = false; coerceInputValues = true; serializersModule = railContentModule
    }

    @Test
    fun aShowsRailsAreItsHeaderThenItsSeasonsAndAreKept() = runBlocking<Unit> {
        val retrofitApi = RetrofitApi(OkHttpClient(), json)
        val settings = ApiClientModel(
            APIClientModel("rallytv", "android", "android", "en", "phone", "https://tv-api.example/", "", "AT", "", "1.0"),
        )
        val territories = object : TerritoryRepository {
            override val territoryStateFlow: StateFlow<Territory> = MutableStateFlow(Territory("AT", "en"))
            override val territoryEventsFlow: Flow<Pair<Territory, Territory>> = emptyFlow()
            override fun requestRevalidation(reason: RevalidationReason) = Unit
            override suspend fun awaitConfirmedTerritory() = Unit
        }
        val factory = DataFetcherFactory(context, json)
        val collections = SeedingRepository(retrofitApi, DispatcherProvider(), settings, territories)
        val products = ProductRepository(
            ConfigHolder(DispatcherProvider(), "ProductRepository") { model: APIClientModel ->
                retrofitApi.forBaseUrl(model.baseUrl).create(ProductService::class.java)
            },
            factory, settings, territories, collections,
        )
        val dynamicClients = ConfigHolder(DispatcherProvider(), "DynamicProductRepository") { model: APIClientModel ->
            retrofitApi.forBaseUrl(model.baseUrl).create(DynamicProductService::class.java)
        }
        val config = ConfigModule.provideConfigurationRepository(
            DispatcherProvider(), retrofitApi, ConfigModule.provideEnvironmentManager(context), factory,
        ) as ConfigRepository
        // The two caches differ only in the DataFetcherFactory passed here. The products
        // repository, dynamic clients, collections and config are shared, and products keeps the
        // first factory.
        fun railCache(factory: DataFetcherFactory) = RailCache(
            AccountManagerImpl(context), factory, products,
            DynamicProductRepository(dynamicClients, factory, settings, territories), collections, config,
            RailConfig(false), settings, territories, config, DispatcherProvider(), factory,
        )
        val rails = railCache(factory)
        // The holders take the client settings from their flow.
        while (products.modelHolder.pendingConfig == null || dynamicClients.pendingConfig == null) Thread.sleep(10)

        val first = rails.getRails("show-stage-notes")
        assertEquals("show-stage-notes", (first[0].content as HeaderContent).model.product.id)
        // drop(1) skips the header rail. Each remaining rail must be a Season, and here there is
        // exactly one, holding a single model id.
        assertEquals(listOf(listOf("show-stage-notes-season-1")), first.drop(1).map { rail -> (rail.content as Season).models.map { it.id } })

        server.stop()
        assertEquals(first, rails.getRails("show-stage-notes"))
        // A new cache (the next start) reads them from its files.
        assertEquals(first.map { it.id }, railCache(DataFetcherFactory(context, json)).getRails("show-stage-notes").map { it.id })
        standIn.server = ApiStandIn.start(0)
    }
}
