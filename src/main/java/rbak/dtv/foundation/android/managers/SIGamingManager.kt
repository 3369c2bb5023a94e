package rbak.dtv.foundation.android.managers

import android.app.Application
import android.content.Context

import androidx.compose.ui.unit.dp

import com.nasportz.sigamingsdk.sigamingsdkcore.SIGamingSDK

import dagger.hilt.android.EntryPointAccessors

import javax.inject.Inject

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow

import okhttp3.logging.HttpLoggingInterceptor

import rbak.dtv.foundation.android.interfaces.AppConfigInterface
import rbak.dtv.foundation.android.interfaces.SIGamingEvent
import rbak.dtv.foundation.android.interfaces.SIGamingSDKInterface

import com.nasportz.sigamingsdk.sigamingsdkcore.SIGamingCompetition
import com.nasportz.sigamingsdk.sigamingsdkcore.SIGamingConfiguration
import com.nasportz.sigamingsdk.sigamingsdkcore.SIGamingEntryPoint
import com.nasportz.sigamingsdk.sigamingsdkcore.SIGamingEnvironment
import com.nasportz.sigamingsdk.sigamingsdkcore.SIGamingHost
import unnamed.MolApiServiceHolder
import com.nasportz.sigamingsdk.sigamingsdkcore.SIGamingOptions
import com.nasportz.sigamingsdk.sigamingsdkcore.SIGamingSDKListener
import com.squareup.moshi.Moshi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import unnamed.AccountManager
import unnamed.AnalyticsRegistry
import unnamed.AppContextProvider
import unnamed.AppInfo
import unnamed.GameTracker
import unnamed.RefreshTokenState
import timber.log.Timber

/**
 * Manages the SIGaming SDK lifecycle, configuration, and authentication.
 *
 * This class wraps the SIGaming SDK, handling configuration, initialization, and event emission.
 *
 * Usage:
 * 1. Call `configure(competitionType)` to set up the SDK
 * 2. Call `init()` to initialize the SDK
 * 3. Use `isInitialized` to check if the SDK is ready
 * 4. Listen for events from `events` to handle game close and login page requests
 */
class SIGamingManager @Inject constructor(
    private val appContext: Context,
    private val appConfigManager: AppConfigInterface,
    internal val accountManager: AccountManager
) : SIGamingSDKInterface {
    // Configuration state
    private val _isConfigured = MutableStateFlow(false)
    override val isConfigured: StateFlow<Boolean> = _isConfigured.asStateFlow()

    // Initialization state
    private val _isInitialized = MutableStateFlow(false)
    override val isInitialized: StateFlow<Boolean> = _isInitialized.asStateFlow()

    // Internal event flow for SIGaming SDK events
    // Configured with replay = 0 and one extra buffer slot for tryEmit
    internal val _events = MutableSharedFlow<SIGamingEvent>(
        replay = 0,
        extraBufferCapacity = 1
    )
    /**
     * With replay 0, events emitted while nothing collects are lost. A slow collector holds at
     * most one buffered event.
     */
    override val events: SharedFlow<SIGamingEvent> = _events.asSharedFlow()

    override fun configure(
        competitionType: String
    ) {
        Timber.d("SIGamingManager configure")
        // Debug builds run against staging.
        val environment = if (appConfigManager.debug) SIGamingEnvironment.STAGING else SIGamingEnvironment.PRODUCTION
        val sdkCompetitionType =  if (competitionType== "WRCPredictor")SIGamingCompetition.WRC
                                  else SIGamingCompetition.WRC
        SIGamingSDK.c = SIGamingConfiguration(sdkCompetitionType, SIGamingOptions.DEFAULT, environment)
        val environmentName = when (environment) {
            SIGamingEnvironment.STAGING -> "stg"
            SIGamingEnvironment.PRODUCTION -> "prod"
        }
        when (sdkCompetitionType) {
            SIGamingCompetition.WRC -> {
                // The application context is stored, not appContext itself, so this static field
                // never keeps a shorter-lived context alive.
                SIGamingHost.application = appContext.applicationContext as Application
                AppContextProvider.provide(environmentName, "1.0.0", "en", "WRCPredictor", false, false, 0.dp, 0.dp)
                val application = checkNotNull(SIGamingHost.application)
                val httpClientBuilder = OkHttpClient.Builder()
                // The logging interceptor is configured but not added to the client
                HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }
                // Both entry point lookups go through the Application, so the Hilt component must
                // already exist when configure runs.
                val firstInterceptor =
                    EntryPointAccessors.fromApplication(application, SIGamingEntryPoint::class.java).requestInterceptor()
                val secondInterceptor =
                    EntryPointAccessors.fromApplication(application, SIGamingEntryPoint::class.java).authInterceptor()
                httpClientBuilder.addInterceptor(firstInterceptor)
                httpClientBuilder.addInterceptor(secondInterceptor)
                val converterConfig = Moshi.Builder().build()
                val retrofitBuilder = Retrofit.Builder()
                // A missing value becomes "", which also selects the staging host.
                val configuredEnvironment = AppInfo.values["environment"] ?: ""
                // Anything other than "prod" uses the staging host
                retrofitBuilder.baseUrl(
                    if (configuredEnvironment == "stg" || configuredEnvironment != "prod")
                        "https://game-test.sports.example/" else "https://game.sports.example/"
                )
                retrofitBuilder.client(httpClientBuilder.build())
                retrofitBuilder.addConverterFactory(MoshiConverterFactory.create(converterConfig))
                MolApiServiceHolder.retrofit = retrofitBuilder.build()
                // The configured flags are set only after every step above succeeds. If any step
                // throws, isConfigured stays false and init() refuses to run.
                SIGamingSDK.b = true
                _isConfigured.value = true
            }
        }
    }

    /**
     * Initialize the SIGaming SDK with the current configuration.
     *
     * **Must call configure() before calling this method.**
     *
     * This method:
     * - Creates an internal listener that forwards SDK events to the events flow
     * - Registers the listener with the SDK
     * - Marks the SDK as initialized
     *
     * Returns false when the SDK has not been configured.
     */
    override fun init(): Boolean {
        // Require SDK to be configured before initialization
        if (!_isConfigured.value) {
            // The call fails softly. isInitialized stays false and nothing is registered.
            Timber.e("SIGamingManager -> SIGamingSDK must be configured before initialization")
            return false
        }

        // Create an internal listener that forwards events to the events flow
        val listener = createInternalListener()

        // Register the listener with the SDK
        AnalyticsRegistry.tracker = GameTracker(listener)
        // Both registrations share one listener, so events from either path reach the same flow.
        SIGamingHost.listener = listener

        // Update initialization state
        _isInitialized.value = true
        // Calling init() again registers a new listener in place of the old one.
        return true
    }

    /**
     * Create an internal listener instance that forwards SIGaming SDK events to the events flow.
     */
    private fun createInternalListener(): SIGamingSDKListener {
        return object : SIGamingSDKListener {
            override fun openUri(uriPath: String) {
                // openUri, onEvent and onScreen are only logged and never reach the events flow.
                Timber.log(0, "SIGamingSDKListener openUri $uriPath")
            }

            override fun closeGame() {
                Timber.log(0, "SIGamingSDKListener closeGame")
                // tryEmit never suspends, so it fits this non-suspending callback. It returns
                // false and drops the event when the buffer slot is full.
                _events.tryEmit(SIGamingEvent.CloseGame)
            }

            override fun openLoginPage() {
                Timber.log(0, "SIGamingSDKListener openLoginPage")
                _events.tryEmit(SIGamingEvent.OpenLoginPage)
            }

            override fun onEvent(name: String, data: Map<String, Any?>) {
                Timber.log(0, "SIGamingSDKListener onEvent $name, $data")
            }

            override fun onScreen(screenName: String, data: Map<String, Any?>) {
                Timber.log(0, "SIGamingSDKListener onScreen $screenName, $data")
            }

            override suspend fun onRequestRefreshToken(): String? {
                // Fetch the fresh refresh token from AccountManager and update RefreshTokenState.
                val token = accountManager.fetchRefreshToken()
                // On a null token the SDK gets null and RefreshTokenState keeps its old value. On
                // success the shared state is updated before the token is returned.
                if (token != null) {
                    RefreshTokenState.state.value = token
                    return token
                }
                return null
            }
        }
    }
}
