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

import unnamed.AccountManager
import unnamed.RefreshTokenState
import unnamed.a0f
import unnamed.a1a
import unnamed.ai7
import unnamed.ar3
import unnamed.bo9
import unnamed.dff
import unnamed.dk7
import unnamed.dx7
import unnamed.ek7
import unnamed.hj5
import unnamed.ki7
import unnamed.logger
import unnamed.lx
import unnamed.n78
import unnamed.o78
import unnamed.p2f
import unnamed.ri2
import unnamed.su0
import unnamed.v0a
import unnamed.w0a
import unnamed.x0a
import unnamed.zh7
import unnamed.zj2
import unnamed.zu9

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
        logger.d("SIGamingManager configure")
        // Debug builds run against staging.
        val environment = if (appConfigManager.debug) x0a.STAGING else x0a.PRODUCTION
        val sdkCompetitionType =  if (competitionType== "WRCPredictor")v0a.WRC
                                  else v0a.WRC
        SIGamingSDK.c = w0a(sdkCompetitionType, ar3.a, environment)
        val environmentName = when (environment) {
            x0a.STAGING -> "stg"
            x0a.PRODUCTION -> "prod"
        }
        when (sdkCompetitionType) {
            v0a.WRC -> {
                // The application context is stored, not appContext itself, so this static field
                // never keeps a shorter-lived context alive.
                zh7.b = appContext.applicationContext as Application
                lx.z(environmentName, "1.0.0", "en", "WRCPredictor", false, false, 0.dp, 0.dp)
                val application = zh7.b
                val httpClientBuilder = n78()
                // The logging interceptor is configured but not added to the client
                HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BODY }
                // Both entry point lookups go through the Application, so the Hilt component must
                // already exist when configure runs.
                val firstInterceptor =
                    (EntryPointAccessors.fromApplication(application, dx7::class.java) as zj2).S0.get() as bo9
                val secondInterceptor =
                    (EntryPointAccessors.fromApplication(application, dx7::class.java) as zj2).T0.get() as su0
                httpClientBuilder.a(firstInterceptor)
                httpClientBuilder.a(secondInterceptor)
                val converterConfig = dk7(hj5(1.toByte()))
                val retrofitBuilder = zu9()
                // A missing value becomes "", which also selects the staging host.
                val configuredEnvironment = ai7.b["environment"] as String? ?: ""
                // Anything other than "prod" uses the staging host
                retrofitBuilder.b(
                    if (configuredEnvironment == "stg" || configuredEnvironment != "prod")
                        "https://game-test.sports.example/" else "https://game.sports.example/"
                )
                retrofitBuilder.a = o78(httpClientBuilder)
                retrofitBuilder.a(ek7(converterConfig))
                ki7.a = retrofitBuilder.c()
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
            logger.e("SIGamingManager -> SIGamingSDK must be configured before initialization")
            return false
        }

        // Create an internal listener that forwards events to the events flow
        val listener = createInternalListener()

        // Register the listener with the SDK
        p2f.m = a0f(listener)
        // Both registrations share one listener, so events from either path reach the same flow.
        ri2.e = dff(listener, 21.toByte())

        // Update initialization state
        _isInitialized.value = true
        // Calling init() again registers a new listener in place of the old one.
        return true
    }

    /**
     * Create an internal listener instance that forwards SIGaming SDK events to the events flow.
     */
    private fun createInternalListener(): a1a {
        return object : a1a {
            override fun openUri(uriPath: String) {
                // openUri, onEvent and onScreen are only logged and never reach the events flow.
                logger.log(0, "SIGamingSDKListener openUri $uriPath")
            }

            override fun closeGame() {
                logger.log(0, "SIGamingSDKListener closeGame")
                // tryEmit never suspends, so it fits this non-suspending callback. It returns
                // false and drops the event when the buffer slot is full.
                _events.tryEmit(SIGamingEvent.CloseGame)
            }

            override fun openLoginPage() {
                logger.log(0, "SIGamingSDKListener openLoginPage")
                _events.tryEmit(SIGamingEvent.OpenLoginPage)
            }

            override fun onEvent(name: String, data: Map<String, Any?>) {
                logger.log(0, "SIGamingSDKListener onEvent $name, $data")
            }

            override fun onScreen(screenName: String, data: Map<String, Any?>) {
                logger.log(0, "SIGamingSDKListener onScreen $screenName, $data")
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
