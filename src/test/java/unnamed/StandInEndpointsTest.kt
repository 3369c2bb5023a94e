/*
 * One StandInServer rule, one Retrofit wrapper, an environment manager, client settings and a
 * fixed AT territory are shared by tests that each drive one client. These are: the seeding
 * repository and GuideService for the channel guide, DynamicProductRepository, SlugLookupManager
 * through ApiClient, FavoritesService and DefaultDrmRepository for a signed-in account, and the
 * analytics client. configuration() fetches the app configuration through a fresh configuration
 * repository, and several tests take service URLs from it. Where a ConfigHolder is built, the test
 * polls until it holds a pending config before the first call.
 */
package unnamed

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.Rule
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rbak.dtv.api.android.base.APIClientModel
import rbak.dtv.api.android.impl.DynamicProductService
import rbak.dtv.api.android.impl.FavoritesService
import rbak.dtv.foundation.android.core.AppScope
import rbak.dtv.foundation.android.drm.DefaultDrmRepository
import rbak.dtv.foundation.android.drm.DrmService
import rbak.dtv.foundation.android.interfaces.CacheInterface
import rbak.dtv.foundation.android.managers.SlugLookupManager
import rbak.dtv.foundation.android.screens.epg.data.GuideService

/**
 * The program's own clients of the content API's guide, slug lookup, favourites,
 * DRM and analytics endpoints, built as the DI modules build them, against the API stand-in
 * (stubs/server) reached through the JVM proxy setting with the hosts the code names.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StandInEndpointsTest {
    @get:Rule
    val standIn = StandInServer()
    private val server get() = standIn.server
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val json = standInJson
    private val retrofitApi by lazy { RetrofitApi(OkHttpClient(), json) }
    private val environmentManager by lazy { ConfigModule.provideEnvironmentManager(context) }
    private val settings = ApiClientModel(
        APIClientModel("rallytv", "android", "android", "en", "phone", "https://tv-api.example/", "", "AT", "", "1.0"),
    )
    private val territories = object : TerritoryRepository {
        override val territoryStateFlow: StateFlow<Territory> = MutableStateFlow(Territory("AT", "en"))
        override val territoryEventsFlow: Flow<Pair<Territory, Territory>> = emptyFlow()
        override fun requestRevalidation(reason: RevalidationReason) = Unit
        override suspend fun awaitConfirmedTerritory() = Unit
    }

    /**
     * Takes an optional RetrofitApi that defaults to the shared, unsigned one. The favourites test
     * calls it without an argument, so even there the configuration is fetched without the user's
     * token.
     */
    private fun configuration(api: RetrofitApi = retrofitApi): ConfigResponseModel = runBlocking {
        ConfigModule.provideConfigurationRepository(DispatcherProvider(), api, environmentManager, DataFetcherFactory(context, json))
            .fetchConfig()
    }

    @Test
    fun eachChannelOfTheLineupHasItsGuide() = runBlocking<Unit> {
        // The EPG (DefaultEpgRepository) loads each channel's guide as a collection by the channel's id.
        val lineup = SeedingRepository(retrofitApi, DispatcherProvider(), settings, territories).fetchWithRetry("channels")!!.items!!
        // A second SeedingRepository loads the guide, using the first channel's id directly as the
        // collection name.
        val guide = SeedingRepository(retrofitApi, DispatcherProvider(), settings, territories).fetchWithRetry(lineup[0].id)!!
        val programmes = guide.items!!
        assertTrue(programmes.isNotEmpty())
        // all is true on an empty list, which is why emptiness is checked separately above.
        assertTrue(programmes.all { it.contentType == ClipType.LIVE_PROGRAM && it.startTime != null })

        val guides = retrofitApi.forBaseUrl("https://tv-api.example/").create(GuideService::class.java)
        // With complete = false the guide may hold fewer programmes than the full collection, but
        // it must hold at least one and no more than the full count.
        val fromNow = guides.guide(namespace = "rallytv", locale = "en", countryCode = "AT", channelId = lineup[0].id, complete = false)
        assertTrue(fromNow.items!!.size in 1..programmes.size)
    }

    @Test
    fun aRailCardsLiveStateComesFromTheDynamicProductService() = runBlocking<Unit> {
        val clients = ConfigHolder(DispatcherProvider(), "DynamicProductRepository") { model: APIClientModel ->
            retrofitApi.forBaseUrl(model.baseUrl).create(DynamicProductService::class.java)
        }
        val dynamic = DynamicProductRepository(clients, DataFetcherFactory(context, json), settings, territories)
        // The holder takes the client settings from their flow.
        while (clients.pendingConfig == null) Thread.sleep(10)

        assertTrue(dynamic.loadProduct("clip-service-park")!!.links!!.any { it.kind == ActionType.PLAY })
        // playable != true accepts both false and an absent flag.
        assertTrue(dynamic.loadProduct("event-rally-kenya")!!.playable != true)
    }

    @Test
    fun aWebSlugIsLookedUpAsItsProduct() = runBlocking<Unit> {
        val config = configuration()
        // A CacheInterface that returns the just-fetched configuration, answers every other read
        // with an empty flow, null or an empty string, and ignores every write.
        val cache = object : CacheInterface {
            override val firstLaunch: Flow<Boolean> = emptyFlow()
            override fun lastNotifiedTravelCountry(): Flow<String?> = emptyFlow()
            override fun session(): Flow<SessionResponseModel?> = emptyFlow()
            override suspend fun configuration(): ConfigResponseModel = config
            override suspend fun configuration(value: ConfigResponseModel) = Unit
            override suspend fun session(value: SessionResponseModel) = Unit
            override suspend fun firstLaunch(value: Boolean) = Unit
            override suspend fun defaultContentRecommendedChannelId(): Long? = null
            override suspend fun defaultContentRecommendedChannelId(channelId: Long) = Unit
            override suspend fun liveTvInputId(): String = ""
            override suspend fun liveTvInputId(inputId: String) = Unit
            override suspend fun lastNotifiedTravelCountry(value: String) = Unit
            override suspend fun clear() = Unit
        }
        val noAccount = object : AccountProxy {
            override val accessToken: String? = null
            override val userId: String? = null
        }
        val apiClient = ApiClient(noAccount, NetworkMonitorImpl(context), settings, ConfigModule.provideConfigurationRepository(
            DispatcherProvider(), retrofitApi, environmentManager, DataFetcherFactory(context, json)), retrofitApi)
        var found: String? = null
        // found is read straight after this call, so the assertion needs the success callback to
        // have run before lookupSlug returns. The failure callback throws, failing the test.
        SlugLookupManager(apiClient, cache).lookupSlug("film-ice-and-gravel", "en-at", { found = it }, { error("lookup failed: $it") })
        assertEquals("film-ice-and-gravel", found)
    }

    @Test
    fun favouritesAreAddedListedAndRemovedForTheSignedInUser() = runBlocking<Unit> {
        val account = signInToStandIn(context)
        val userId = account.profile.value!!.userId
        // The favourites client uses the configuration's actions service URL, with the signed-in
        // user's token added to each call.
        val favourites = signedInRetrofit(account, json).forBaseUrl(configuration().actionsServiceUrl!!).create(FavoritesService::class.java)
        val namespace = settings.snapshot().namespace

        // The listing below expects film-ice-and-gravel first, the reverse of the order the two
        // were added in.
        favourites.addFavorite(ApiVersion.V3.value(), namespace, userId, "film-night-stage")
        favourites.addFavorite(ApiVersion.V3.value(), namespace, userId, "film-ice-and-gravel")
        assertEquals(listOf("film-ice-and-gravel", "film-night-stage"),
            favourites.getFavorites(ApiVersion.V3.value(), namespace, userId).favorites.map { it.productId })

        // After removal only the other id remains, so removal touches just the given product.
        favourites.removeFavorite(ApiVersion.V3.value(), namespace, userId, "film-night-stage")
        assertEquals(listOf("film-ice-and-gravel"), favourites.getFavorites(ApiVersion.V3.value(), namespace, userId).favorites.map { it.productId })
    }

    @Test
    fun playbackGetsADrmUserTokenForTheSignedInUser() = runBlocking<Unit> {
        val account = signInToStandIn(context)
        val api = signedInRetrofit(account, json)
        // This holder is keyed by a String base URL rather than an APIClientModel, and it makes
        // DrmService clients on the signed-in wrapper.
        val drmServices = ConfigHolder(DispatcherProvider(), "DrmRepository") { baseUrl: String ->
            api.forBaseUrl(baseUrl).create(DrmService::class.java)
        }
        val drm = DefaultDrmRepository(
            appScope = AppScope(),
            accountManager = account,
            environmentManager = environmentManager,
            dataFetcherFactory = DataFetcherFactory(context, json),
            serviceManager = drmServices,
            apiClientModelProvider = settings,
        )
        // The holder takes the license host from the environment's flow.
        while (drmServices.pendingConfig == null) Thread.sleep(10)
        // The !! on both the map and the header make a null map or a missing X-Drm-UserToken fail
        // the test.
        val headers = drm.getDrmAuthHeaderMap()
        assertTrue(headers!!["X-Drm-UserToken"]!!.isNotEmpty())
    }

    @Test
    fun analyticsEventsGoToTheConfiguredConsumer() = runBlocking<Unit> {
        // Initialises the analytics client from the configuration's analytics config URL, after
        // which AnalyticsClient.instance must be set for the send below.
        AnalyticsInitializer.initialize(
            context = context,
            analyticsURL = configuration().analytics!!.configUrl!!,
            channelId = "rallytv",
            versionNumber = "100",
            httpClient = OkHttpClient(),
            defaultMap = mapOf("locale" to "en"),
            tagsList = ArrayList(),
            minLoggingLevel = LogLevel.NONE,
            externalLogger = null,
        )
        AnalyticsClient.instance!!.sendTrack(mapOf("video_id" to "film-night-stage"), "video_play")

        val events = Request.Builder().url(server.baseUrl() + "analytics/events").build()
        withTimeout(10_000L) {
            while (true) {
                val body = OkHttpClient().newCall(events).execute().use { it.body!!.string() }
                if ("video_play" in body && "film-night-stage" in body) break
                Thread.sleep(100)
            }
        }
    }
}
