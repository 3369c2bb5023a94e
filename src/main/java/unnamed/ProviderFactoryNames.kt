package unnamed

import androidx.media3.exoplayer.ima.ImaAdsLoader
import com.brarito.core.mol.data.remote.MOLApiService
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.serialization.json.JsonBuilder
import okhttp3.OkHttpClient
import rbak.dtv.api.android.impl.CodecService
import rbak.dtv.api.android.impl.ConfigService
import rbak.dtv.api.android.impl.EntitlementService
import rbak.dtv.api.android.impl.SearchService
import rbak.dtv.api.android.impl.SearchSuggestionsService
import rbak.dtv.api.android.impl.SessionService
import retrofit2.Retrofit
import timber.log.Timber

/*
 * The names ProviderFactory (the singleton component's switching provider) gives the program's
 * types. Each stands for the class the rest of the program knows by another name: the
 * MainModule_*Factory parameter a binding is handed to, or the class a case constructs. A binding's
 * index is the number ApplicationComponentImpl hands ProviderFactory for it, and the case of that
 * number in ProviderFactory builds it.
 */

typealias AccountInfo = AccountManager

typealias DeviceFormFactor = DeviceInfoProvider

typealias DeviceFormFactorImpl = DeviceProfile

typealias ApiServiceFactory = RetrofitApi

typealias ApiServiceFactoryImpl = RetrofitApi

typealias ApiRepositoryHolder<C, T> = ConfigHolder<C, T>

typealias ConfigurationRepositoryImpl = ConfigRepository

typealias ClientInfoRepository = EnvironmentManager

typealias ClientInfoRepositoryImpl = EnvironmentManager

typealias UserPreferences = DataFetcherFactory

typealias UserPreferencesImpl = DataFetcherFactory

typealias KeyValueStore = DataStoreApi

typealias KeyValueStoreImpl = DataStoreApi

typealias HttpCacheProvider = HttpClient

typealias HttpCacheProviderImpl = HttpClientWrapper

typealias AuthInterceptor = AuthHeaderInterceptor

typealias UserStateInterceptor = AgeBandInterceptor

typealias UserStateManager = AgeBandRepository

typealias SessionRepository = SessionRepository2

typealias SessionRepositoryImpl = SessionRepository2

typealias RequestParams = ApiClientModel

typealias PlayoutRepository = PlayoutService

typealias CatalogRepository = ApiClient2

typealias AuthApi = AccountProxy

typealias ConnectivityMonitor = NetworkMonitor

typealias ConnectivityMonitorImpl = NetworkMonitorImpl

typealias PersonalizationConsent = AppLifecycleApi

typealias AppLifecycleImpl = AppLifecycleObserver

typealias HistoryRepository = HistoryApiClient

typealias BookmarkRepository = BookmarksApiClient

typealias ParentalControlRepository = ActionsApiClient

typealias InAppMessaging = SubscriptionManager

typealias InAppMessagingImpl = BillingPurchaseManager

typealias BrazeApi = InAppPurchaseApi2

typealias BrazeApiImpl = InAppPurchaseDataSource

typealias CmsRepository = ProductRepository2

typealias DeviceIdSource = AccountabilityRepository

typealias DeviceIdStore = AgeVerificationDataCache

typealias StartupTracker = AnalyticsListener

typealias SdkInitializerRunner = AnalyticsListeners

typealias ConsentStorage = ConsentFonts

typealias ConsentStorageImpl = AppConsentFonts

typealias AnalyticsConfig = AnalyticsLogListener

typealias AnalyticsConfigImpl = AnalyticsLogListener

typealias TerritoryRepositoryImpl = TerritoryMonitor

typealias TerritoryKey = Territory

typealias EntitlementConfigProvider = EntitlementRepoConfigProvider

typealias ModuleTrackingOutbox = ModuleTrackingEventProcessor

typealias EventTracker = AnalyticsEventSink

typealias PlayerFactory = PlayerControllerProvider

typealias PlayerFactoryHolder = ExoPlayerProvider

typealias PlaybackStateMonitorImpl = ClientLifecycleObserver

typealias AdsLoaderProvider = ImaAdsLoader

typealias MolPreferences = GameSession

typealias MolFeature = GameActionDispatcher

typealias MolRepositoryHolder = LeaderBoardRepository

typealias MolDataRepository = MolGameConfigRepository

typealias AdTagProvider = DrmRepository

typealias StartupTrackerImpl = VideoAnalyticsManagerImpl

typealias InAppMessagingStore = SubscriptionCacheRepository

internal typealias RemoteFlagRepositoryImpl = RemoteConfigRepository

/** The interaction tracker: MainModule.provideAnalyticsApi's and MainActivity's `InteractionTracker`, case 67's class. */
typealias InteractionTracker = rbak.dtv.foundation.android.managers.InteractionTracker

/** The brand's splash assets (case 166). */
typealias SplashConfig = SplashAssets

typealias SdkInitializerRunnerImpl = WrappedSource

typealias AnalyticsSessionProvider = rbak.dtv.foundation.android.managers.InteractionTracker

typealias AnalyticsSessionProviderImpl = rbak.dtv.foundation.android.managers.InteractionTracker

/**
 * The service a [ConfigHolder] fetches: the Retrofit service of [kind] for the base url it is
 * given, made by the app's [RetrofitApi] (2 configuration, 3 search suggestions, 5 codecs,
 * 6 entitlements, 7 search, 10 sessions).
 */
class ApiServiceLambda<T : Any>(
    private val retrofitApi: RetrofitApi,
    private val kind: Byte,
) : (String) -> T {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(baseUrl: String): T {
        val service = when (kind.toInt()) {
            2 -> ConfigService::class.java
            3 -> SearchSuggestionsService::class.java
            5 -> CodecService::class.java
            6 -> EntitlementService::class.java
            7 -> SearchService::class.java
            10 -> SessionService::class.java
            else -> throw AssertionError(kind)
        }
        return retrofitApi.forBaseUrl(baseUrl).create(service) as T
    }
}

/**
 * The exception handler of a singleton's own coroutine scope: a failure in one of its coroutines
 * is logged instead of crashing the app (1 the user state scope, 3 the cast and playback scopes).
 */
class ExceptionHandlerLambda(
    key: CoroutineContext.Key<CoroutineExceptionHandler>,
    private val kind: Byte,
) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
        Timber.e(exception, "Uncaught exception in scope $kind")
    }
}

/**
 * The settings of a [kotlinx.serialization.json.Json] the component builds (29 the API services'
 * bodies, 25 the player's): unknown keys are skipped, absent or null values keep the property's
 * default, like the app's own Json.
 */
class JsonConfigLambda(private val kind: Byte) : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
        builder.explicitNulls = false
        builder.coerceInputValues = true
    }
}

typealias PlayerJsonLambda = JsonConfigLambda

/**
 * The game's API service, created on first use from the game's Retrofit, which the game set-up
 * (SIGamingManager.configure) builds and stores in [retrofit].
 */
object MolApiServiceHolder {
    @Volatile
    var retrofit: Retrofit? = null

    val lazyService: Lazy<MOLApiService> = lazy {
        checkNotNull(retrofit) { "The game is not configured" }.create(MOLApiService::class.java)
    }
}

/**
 * The pooled connections of the app's HTTP client (the call factory of the [RetrofitApi]) are
 * dropped, so calls after a network change take the new route. The territory repository calls it
 * when it revalidates after a network change.
 */
class TerritoryLambda(
    private val retrofitApi: RetrofitApi,
    private val environmentManager: EnvironmentManager,
    private val kind: Byte,
) : ConnectionEvictor {
    override fun invoke() {
        (retrofitApi.callFactory as? OkHttpClient)?.connectionPool?.evictAll()
    }
}

/** The clock the territory repository stamps its confirmations with: the system time in ms. */
class RefreshPolicy : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()

    companion object {
        @JvmField
        val DEFAULT = RefreshPolicy()
    }
}

/** The hosts the app's own services run on (traced by Datadog as first-party hosts). */
object SupportedLanguages {
    @JvmField
    val codes = arrayOf("tv-api.example", "static-resources.example")
}

/** The in-app update settings while no configuration has been read: updates off. */
class DefaultInAppUpdatesConfigProvider : InAppUpdatesConfigProvider {
    override val configFlow: Flow<UpdateConfig> = flowOf(UpdateConfig())
}

typealias ParentalControlRepositoryImpl = ContentRestrictionPinRepository

typealias BookmarkRepositoryImpl = BookmarksRepository

typealias BookmarkSocketClient = BookmarkSocketCache

typealias CodecRepositoryImpl = CodecCacheRepository

typealias HistoryRepositoryImpl = HistoryDeleter
