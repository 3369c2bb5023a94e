package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rbak.dtv.api.android.base.APIClientModel
import rbak.dtv.api.android.impl.ProductService
import stubs.server.ApiStandIn

/**
 * A product page's product, loaded from the content API (the API stand-in) in the current
 * territory and kept: a second load is answered from the cache, with the API gone.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ProductRepositoryTest {
    @get:Rule
    val standIn = StandInServer()
    private val server get() = standIn.server
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val json = standInJson

    @Test
    fun theProductIsLoadedInTheTerritoryAndKept() = runBlocking<Unit> {
        // One Retrofit wrapper serves both the product clients and the seeding repository.
        val retrofitApi = RetrofitApi(OkHttpClient(), json)
        val settings = APIClientModel(
            "rallytv", "android", "android", "en", "phone", "https://tv-api.example/", "", "GB", "", "1.0",
        )
        // A fixed GB territory with no change events, revalidation requests ignored, and
        // awaitConfirmedTerritory returning at once.
        val territories = object : TerritoryRepository {
            override val territoryStateFlow: StateFlow<Territory> = MutableStateFlow(Territory("GB", "en"))
            override val territoryEventsFlow: Flow<Pair<Territory, Territory>> = emptyFlow()
            override fun requestRevalidation(reason: RevalidationReason) = Unit
            override suspend fun awaitConfirmedTerritory() = Unit
        }
        val products = ProductRepository(
            ConfigHolder(DispatcherProvider(), "ProductRepository") { model: APIClientModel ->
                retrofitApi.forBaseUrl(model.baseUrl).create(ProductService::class.java)
            },
            DataFetcherFactory(context, json),
            ApiClientModel(settings),
            territories,
            SeedingRepository(retrofitApi, DispatcherProvider(), ApiClientModel(settings), territories),
        )
        // The holder takes the client settings from their flow.
        while (products.modelHolder.pendingConfig == null) Thread.sleep(10)

        assertEquals("Ice and Gravel", products.loadCachedProduct("film-ice-and-gravel", false)?.title)

        server.stop()
        assertEquals("Ice and Gravel", products.loadCachedProduct("film-ice-and-gravel", false)?.title)
        standIn.server = ApiStandIn.start(0)
    }
}
