package unnamed

import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import java.security.KeyStore
import java.security.cert.X509Certificate
import java.util.function.Function
import javax.net.ssl.HostnameVerifier
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLSession
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlinx.serialization.json.Json
import okhttp3.OkHttpClient

/*
 * The pieces of the player's media pipeline that the singleton component builds (ProviderFactory
 * cases 0, 150-158, 210, 211): each holds what its case hands it. The player itself plays through
 * ExoPlayerProvider/PlayerControllerProvider.
 */

/** A bandwidth meter for the player's adaptive streams. */
interface BandwidthMeterProvider

/** The bandwidth meter with the initial bitrate estimates per network type. */
class DefaultBandwidthMeterProvider(
    val context: Context,
    val initialBitrates: Map<Int, Long>,
) : BandwidthMeterProvider

/** Feature switches of the player a build may override; none by default. */
class PlayerFeatureOverrides

/** What the device can decode and show. */
class PlayerCapabilities(val context: Context)

/** The player's own events. */
class PlayerEventBus

/** The network settings of the player's requests. */
class PlayerNetworkConfig(
    val capabilities: PlayerCapabilities,
    val eventBus: PlayerEventBus,
    val connectivityMonitor: ConnectivityMonitor,
    val startupTracker: StartupTracker,
) {
    /** The settings a request interceptor applies. */
    fun createConfig(): PlayerNetworkConfig = this
}

/** Builds the media sources of the player's items. */
class MediaSourceBuilder(
    val context: Context,
    val mediaSourceFactory: MediaSourceFactory,
    val deviceFormFactor: DeviceFormFactor,
    val drmSessionProvider: DrmSessionManagerProvider,
    val json: Json,
    val overrides: PlayerFeatureOverrides,
    val bandwidthMeterProvider: BandwidthMeterProvider,
)

/** Makes the media source of one item. */
interface MediaSourceFactory

/** The settings of [MediaSourceFactoryImpl]. */
class MediaSourceConfig

/** The ads of one item: its ad tags and how they are played. */
class AdConfig(val adTags: AdTagProvider, val source: PlayerLambda)

/** Where ads play: on television form factors through [AdPolicyLambda], else [DefaultAdPolicy]. */
class DefaultAdPolicy private constructor() {
    companion object {
        @JvmField
        val INSTANCE = DefaultAdPolicy()
    }
}

/** The ad policy of television form factors. */
class AdPolicyLambda(val kind: Byte)

/** The ad configuration and policy handed to the media source factory. */
class AdConfigLambda(val adConfig: AdConfig?, val adPolicy: Any, val kind: Byte)

/** Turns the player's items into media items. */
class DefaultItemConverter

/** The ads loader the media sources take their ads from. */
class AdsLoaderLambda(val adsLoader: AdsLoaderProvider, val kind: Byte)

/** A source of the player's HTTP client or network settings. */
class PlayerLambda(val source: Any, val kind: Byte)

/** Maps the ad tags to the [AdConfig] of an item. */
class OptionalMapLambda(val source: PlayerLambda, val kind: Byte) : Function<AdTagProvider, AdConfig?> {
    override fun apply(adTags: AdTagProvider): AdConfig = AdConfig(adTags, source)
}

/** Form factor checks. */
object FormFactorUtils {
    fun isTelevision(deviceFormFactor: DeviceFormFactor): Boolean = deviceFormFactor.deviceType == DeviceType.TV
}

/** Makes media sources over the player's HTTP client. */
class MediaSourceFactoryImpl(
    val httpClient: PlayerHttpClient,
    val config: MediaSourceConfig,
) : MediaSourceFactory {
    private var adConfig: AdConfigLambda? = null
    private var converter: DefaultItemConverter? = null
    var adsLoaderSource: AdsLoaderLambda? = null
    var contextHolder: PlayerContextHolder? = null

    fun setAdConfigProvider(provider: AdConfigLambda) {
        adConfig = provider
    }

    fun setItemConverter(itemConverter: DefaultItemConverter) {
        converter = itemConverter
    }
}

/** The application context the player runs in. */
class PlayerContextHolder(val context: Context)

/** The player's HTTP client. */
interface PlayerHttpClient {
    val client: OkHttpClient
}

/** The player's HTTP client over [client]. */
class PlayerHttpClientImpl(override val client: OkHttpClient) : PlayerHttpClient

/** Applies the player's network settings to its requests. */
class PlayerRequestInterceptor(
    val config: PlayerNetworkConfig,
    val initializerRunner: SdkInitializerRunner,
    val startupTracker: StartupTracker,
)

/** The player's trust manager: the platform's default trust store. */
class PlayerTrustManager(val source: PlayerLambda) : X509TrustManager {
    private val platform: X509TrustManager by lazy {
        val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
        factory.init(null as KeyStore?)
        factory.trustManagers.filterIsInstance<X509TrustManager>().first()
    }

    override fun checkClientTrusted(chain: Array<out X509Certificate>, authType: String) =
        platform.checkClientTrusted(chain, authType)

    override fun checkServerTrusted(chain: Array<out X509Certificate>, authType: String) =
        platform.checkServerTrusted(chain, authType)

    override fun getAcceptedIssuers(): Array<X509Certificate> = platform.acceptedIssuers
}

/** The player's host name check: the platform's default. */
class PlayerHostnameVerifier : HostnameVerifier {
    override fun verify(hostname: String, session: SSLSession): Boolean =
        HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
}

/** Frees the player's idle connections when memory runs low. */
class PlayerCacheTrimmer(val httpClient: PlayerHttpClient) {
    fun trim() {
        httpClient.client.connectionPool.evictAll()
    }
}

/** Registered with the application: trims the player's caches when memory runs low. */
class MemoryTrimHandler(val cacheTrimmer: PlayerCacheTrimmer) : ComponentCallbacks {
    override fun onConfigurationChanged(newConfig: Configuration) = Unit

    @Deprecated("Deprecated in Java")
    override fun onLowMemory() {
        cacheTrimmer.trim()
    }
}
