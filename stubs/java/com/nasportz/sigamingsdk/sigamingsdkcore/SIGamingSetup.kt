// Stand-in for the setup types of the SI gaming SDK, which no registry serves: only the members the host
// (SIGamingManager) uses to configure the SDK. They hold what the host gives; the SDK's own game runs on the
// project's game module (com.brarito.core.mol).
package com.nasportz.sigamingsdk.sigamingsdkcore

import android.app.Application
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import okhttp3.Interceptor
import retrofit2.Retrofit
import unnamed.AnalyticsEventListener

/** The game backend the SDK talks to. */
enum class SIGamingEnvironment { STAGING, PRODUCTION }

/** The competition whose game the SDK shows. */
enum class SIGamingCompetition { WRC }

/** The SDK's options beyond competition and environment; the host uses the defaults. */
class SIGamingOptions private constructor() {
    companion object {
        @JvmField
        val DEFAULT = SIGamingOptions()
    }
}

/** What the host configured: the competition, the options and the environment. */
data class SIGamingConfiguration(
    val competition: SIGamingCompetition,
    val options: SIGamingOptions,
    val environment: SIGamingEnvironment,
)

/** What the SDK tells the host: links, closing, the login page, analytics events and screens, token refreshes. */
interface SIGamingSDKListener : AnalyticsEventListener {
    fun openUri(uriPath: String)

    fun closeGame()

    fun openLoginPage()

    fun onScreen(screenName: String, data: Map<String, Any?>)

    suspend fun onRequestRefreshToken(): String?
}

/** The host's objects the SDK works with: its application, its listener and the game API client. */
object SIGamingHost {
    @Volatile
    var application: Application? = null

    @Volatile
    var listener: SIGamingSDKListener? = null

    /** The game API's Retrofit client, built by the host at configuration. */
    @Volatile
    var retrofit: Retrofit? = null
}

/** The host app's HTTP interceptors the SDK's client sends its requests through. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface SIGamingEntryPoint {
    fun requestInterceptor(): Interceptor

    fun authInterceptor(): Interceptor
}
