package unnamed

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rbak.dtv.foundation.android.core.DeviceConfig
import rbak.dtv.foundation.android.managers.AppConfigManager
import rbak.dtv.foundation.android.managers.CacheManager
import rbak.dtv.foundation.android.managers.UuidManager
import stubs.server.ApiStandIn

/**
 * The content restriction (the component's AgeBandRepository): the age bands come from the
 * session the API stand-in opens, the chosen band is stored and restricts content while the
 * configuration enables restrictions, and a sign-out lifts it.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContentRestrictionTest {
    private lateinit var server: ApiStandIn
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val json = Json { ignoreUnknownKeys = true; explicitNulls = false; coerceInputValues = true }

    @Before
    fun setUp() {
        server = ApiStandIn.start(0).useAsProxy()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun aStoredBandRestrictsUntilSignOut() = runBlocking<Unit> {
        val retrofitApi = RetrofitApi(OkHttpClient(), json)
        val environment = ConfigModule.provideEnvironmentManager(context)
        val configuration = ConfigModule.provideConfigurationRepository(
            DispatcherProvider(), retrofitApi, environment, CoreModule.provideDataFetcherFactory(context, json),
        )
        val config = withTimeout(20_000) { configuration.configFlow.first() }
        val deviceConfig = DeviceConfig(MiscHelpersModule.provideDeviceInfoProvider(context))
        val appConfig = AppConfigManager(
            context,
            PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("restriction-test-app-config") },
            AppSettingsModule.provideClientAppDataModel(),
            UuidManager(),
        )
        val cache = CacheManager(PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("restriction-test-cache") }, json)
        val apiClientModel = ApiClientModel(
            ConfigModule.provideApiClientModel(environment, deviceConfig, appConfig).snapshot().copy(namespace = config.namespace),
        )
        val sessions = ConfigModule.provideSessionRepository(DispatcherProvider(), retrofitApi, apiClientModel, deviceConfig, cache)
        withTimeout(20_000) { sessions.fetchSession() }
        val accountEvents = MutableSharedFlow<AccountEvent>(extraBufferCapacity = 1)
        val account = object : AccountManager {
            override val isLoggedIn = MutableStateFlow(true)
            override val profile = MutableStateFlow<IdTokenProfile?>(null)
            override fun observeAccount(): Flow<AccountEvent> = accountEvents
            override suspend fun getAccessToken(): String? = null
            override suspend fun fetchRefreshToken(): String? = null
            override suspend fun signOut(): ChangeState = throw UnsupportedOperationException()
        }
        val restriction = UserStateManagerImpl(
            PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("restriction-test-user") },
            account,
            CoroutineScope(SupervisorJob() + Dispatchers.IO),
            configuration,
            sessions,
            AgeVerificationDataSource(context, Dispatchers.IO, AgeVerificationDataCache(context), 0),
        )

        assertEquals(listOf("6+", "12+", "16+", "18+"), restriction.loadContentBands().map { it.key.name })
        assertNull(restriction.restrictionFlow.first())
        assertFalse(restriction.pinExistsFlow.first())

        restriction.ensureBandStored("12+")
        assertEquals("12+", restriction.restrictionFlow.first()?.key?.name)
        assertTrue(restriction.pinExistsFlow.first())
        // The restriction screen saves a changed band through the same call.
        restriction.ensureBandStored("16+")
        assertEquals("16+", restriction.restrictionFlow.first()?.key?.name)

        // The manager hears the account on its own IO scope: an event sent before it listens would be lost.
        withTimeout(20_000) { accountEvents.subscriptionCount.first { it > 0 } }
        accountEvents.emit(AccountLoggedOut)
        // The manager clears the band on that scope. A DataStore data collection that starts while the write is under
        // way can give the old preferences and then miss the write, so the band is read again until it is gone, and
        // the restriction is read after that.
        withTimeout(20_000) { while (restriction.pinExistsFlow.first()) delay(50) }
        assertNull(restriction.restrictionFlow.first())
    }
}
