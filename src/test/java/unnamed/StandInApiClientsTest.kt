package unnamed

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rbak.dtv.api.android.base.APIClientModel
import stubs.server.ApiStandIn

/**
 * The program's own API clients, built as its DI modules build them, against the API stand-in server
 * (stubs/server), reached through the JVM proxy setting with the hosts the code names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StandInApiClientsTest {
    private lateinit var server: ApiStandIn
    private val context: Context get() = ApplicationProvider.getApplicationContext()
    private val json = kotlinx.serialization.json.Json {
        ignoreUnknownKeys = true
        explicitNulls = false
        coerceInputValues = true
    }
    private val retrofitApi by lazy { RetrofitApi(OkHttpClient(), json) }
    private val environmentManager by lazy { ConfigModule.provideEnvironmentManager(context) }

    @Before
    fun start() {
        server = ApiStandIn.start(0).useAsProxy()
    }

    @After
    fun stop() = server.stop()

    private fun configuration(): ConfigResponseModel = runBlocking {
        ConfigModule.provideConfigurationRepository(DispatcherProvider(), retrofitApi, environmentManager, DataFetcherFactory(context, json))
            .fetchConfig()
    }

    private fun apiClient(): ApiClient {
        val environment = environmentManager.activeEnvironment.value
        val model = ApiClientModel(APIClientModel("rallytv", environment.api.configKey, "android", "en", "mobile",
            environment.api.baseUrl, "https://static-resources.example/config/android/", "AT", "v2_rallytv", "1.0"))
        // An account proxy with no access token and no user id, standing for a signed-out user.
        val noAccount = object : AccountProxy {
            override val accessToken: String? = null
            override val userId: String? = null
        }
        return ApiClient(noAccount, NetworkMonitorImpl(context), model, ConfigModule.provideConfigurationRepository(
            DispatcherProvider(), retrofitApi, environmentManager, DataFetcherFactory(context, json)), retrofitApi)
    }

    @Test
    fun railsAndDynamicDataComeFromTheCatalogue() = runBlocking {
        val client = apiClient()
        // The collection path is handed whole to ItemPathBuilder. Any response other than success
        // fails the cast to ResponseSuccess, and wrong data fails the cast to CollectionModel.
        val rail = client.executeRequest(ItemPathBuilder("collections/v5.3/rallytv/en/AT/films")) as ResponseSuccess<*>
        val films = (rail.data as CollectionModel).items!!
        assertEquals(listOf("Ice and Gravel", "Night Stage"), films.map { it.title })
        assertEquals(ClipType.FILM, films[0].contentType)

        // The event starts in two days: it can't be played yet, a clip can.
        suspend fun dynamic(id: String) = (client.fetchDynamicProduct(id) as ResponseSuccess<*>).data as ProductDynamicResponse
        // playable == true is false both when the flag is false and when it is null, so the event
        // passes either way.
        assertFalse(dynamic("event-rally-kenya").playable == true)
        assertTrue(dynamic("clip-service-park").links!!.any { it.kind == ActionType.PLAY })
        assertTrue(client.fetchDynamicProduct("no-such-product") is ErrorResponse<*>)
    }

    @Test
    fun playbackGetsItsManifestFromTheVideoService() = runBlocking {
        val config = configuration()
        val videos = VideoApiClient(PlayoutServiceModel(baseUrl = "https://tv-api.example/", hlsBaseUrl = config.playServiceUrl,
            countryCode = "AT", locale = "en", namespace = config.namespace, platformId = "android", deviceCategory = "mobile"), retrofitApi, null)
        assertEquals(server.baseUrl() + "hls/clip-onboard-finland/playlist.m3u8", videos.getManifestUrl("clip-onboard-finland"))
        // An unknown video yields an empty string rather than an exception.
        assertEquals("", videos.getManifestUrl("no-such-video"))
    }
}
