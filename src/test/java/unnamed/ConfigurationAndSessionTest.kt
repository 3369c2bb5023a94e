/*
 * Builds the config, session and territory objects by hand from the modules' provider functions
 * and runs them against ApiStandIn, which is started on a free port. In the first test the
 * configuration has to load first, because the session's ApiClientModel takes its namespace from
 * it. The session fetch is then expected both in the territory flow and in the CacheManager. The
 * other two tests check that building a TerritoryMonitor alone leads to a refresh, and that a 404
 * comes back as an ErrorResponse value.
 */
package unnamed

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import java.util.concurrent.Executors
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rbak.dtv.api.android.base.BaseApi
import rbak.dtv.api.android.models.error.APIClientError
import rbak.dtv.foundation.android.core.AppScope
import rbak.dtv.foundation.android.core.DeviceConfig
import rbak.dtv.foundation.android.managers.AppConfigManager
import rbak.dtv.foundation.android.managers.CacheManager
import rbak.dtv.foundation.android.managers.UuidManager
import stubs.server.ApiStandIn

/**
 * The start's first data job: the configuration is loaded from the config API, then the session
 * API confirms the territory, through the program's own repositories against the API stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConfigurationAndSessionTest {
    private lateinit var server: ApiStandIn
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Unknown keys are skipped; with explicitNulls off, an absent nullable field decodes as null;
     * coerceInputValues turns a null or unknown enum value into the property's default.
     */
    private val json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
        coerceInputValues = true
    }
    private lateinit var retrofitApi: RetrofitApi

    @Before
    fun setUp() {
        // Each test starts its own server on port 0, and tearDown stops it.
        server = ApiStandIn.start(0).useAsProxy()
        retrofitApi = RetrofitApi(OkHttpClient(), json)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun configurationLoadsAndSessionConfirmsTheTerritory() = runBlocking {
        val environment = ConfigModule.provideEnvironmentManager(context)
        val configuration = ConfigModule.provideConfigurationRepository(
            DispatcherProvider(), retrofitApi, environment, CoreModule.provideDataFetcherFactory(context, json),
        )
        // first() suspends until the repository emits a configuration; the timeout turns a hang
        // into a failure after 20 seconds.
        val config = withTimeout(20_000) { configuration.configFlow.first() }
        assertTrue(config.navMenuItems.orEmpty().isNotEmpty())

        val deviceConfig = DeviceConfig(MiscHelpersModule.provideDeviceInfoProvider(context))
        val appConfig = AppConfigManager(
            context,
            PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("test-app-config") },
            AppSettingsModule.provideClientAppDataModel(),
            UuidManager(),
        )
        val cache = CacheManager(PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("test-cache") }, json)
        // The namespace is overwritten with the loaded config's, so session requests use that
        // namespace rather than the snapshot's.
        val apiClientModel = ApiClientModel(
            ConfigModule.provideApiClientModel(environment, deviceConfig, appConfig).snapshot().copy(namespace = config.namespace),
        )
        val sessions = ConfigModule.provideSessionRepository(DispatcherProvider(), retrofitApi, apiClientModel, deviceConfig, cache)
        val territory = ConfigModule.provideTerritoryRepository(sessions, deviceConfig, OkHttpClient(), AppScope())

        val session = withTimeout(20_000) { sessions.fetchSession() }
        // The territory flow may hold an earlier value at first, so the test waits for the entry
        // whose country matches the session.
        assertEquals(session.countryCode, withTimeout(20_000) { territory.territoryStateFlow.first { it.countryCode == session.countryCode } }.countryCode)
        // The same session is expected to have been written to the cache, read back as its flow's
        // first value.
        assertEquals(session, cache.session().first())
    }

    /** The territory is revalidated once the app starts, also where the monitor's scope runs one coroutine at a time. */
    @Test
    fun theTerritoryIsRevalidatedAtLaunch() = runBlocking {
        // Only the fake's refresh completes this, so awaiting it proves that refresh was called.
        val refreshed = CompletableDeferred<Unit>()
        val api = object : TerritoryApi {
            override val cachedSession = emptyFlow<SessionResponseModel?>()
            override suspend fun refresh() {
                refreshed.complete(Unit)
            }
        }
        // A single-thread dispatcher runs one coroutine at a time, so a monitor that occupies it
        // and never reaches refresh makes the await time out.
        val dispatcher = Executors.newSingleThreadExecutor().asCoroutineDispatcher()
        val scope = CoroutineScope(dispatcher)
        try {
            // Nothing is called on the monitor after construction, so the refresh has to come from
            // work that it starts on the scope.
            TerritoryMonitor(api, MutableSharedFlow(), Territory("AT", "en"), System::currentTimeMillis, ConnectionEvictor {}, scope)
            withTimeout(10_000) { refreshed.await() }
        } finally {
            // The scope is cancelled before the executor is closed, so the monitor's coroutines
            // end before their thread goes away.
            scope.cancel()
            dispatcher.close()
        }
    }

    /** A status other than 2xx comes back as the HTTP error of its code, not as a thrown exception. */
    @Test
    fun anUnknownProductIsAnHttpErrorResponse() = runBlocking {
        val api = retrofitApi.forBaseUrl(EnvironmentManager.PROD.api.baseUrl).create(BaseApi::class.java)
        val response = withTimeout(20_000) { api.getCollection("products/v5.3/rallytv/en/AT/no-such-product", emptyMap()) }
        // The two casts throw if the result is any other response type or error kind, which fails
        // the test.
        assertEquals(404, ((response as ErrorResponse).error as APIClientError.HttpError).errorCode)
    }
}
