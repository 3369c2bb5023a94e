/*
 * Runs the app's startup against the backend and publishes its progress as a state flow. load
 * takes a mutex and moves the state from Idle or Error to Loading. Then, on the injected
 * dispatcher, it fetches the configuration, stores it in the cache and stamps its namespace on the
 * shared API client model. It then fetches and applies the session and passes both to the helper
 * steps for user services, the store and the SDKs. An exception on that path ends in Error
 * carrying the exception; reaching the end yields Loaded with the configuration and session.
 */
package rbak.dtv.foundation.android.managers

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import rbak.dtv.api.android.base.APIClientModel
import rbak.dtv.foundation.android.core.DeviceConfig
import rbak.dtv.foundation.android.interfaces.AppConfigInterface
import rbak.dtv.foundation.android.interfaces.AppSetupInterface
import rbak.dtv.foundation.android.interfaces.AppSetupState
import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface
import rbak.dtv.foundation.android.interfaces.BrazeInterface
import rbak.dtv.foundation.android.interfaces.CacheInterface
import rbak.dtv.foundation.android.interfaces.ConsentInterface
import rbak.dtv.foundation.android.interfaces.DatadogInterface
import rbak.dtv.foundation.android.interfaces.SIGamingSDKInterface
import rbak.dtv.foundation.android.interfaces.WRC_PREDICTOR_COMPETITION_TYPE
import rbak.dtv.foundation.android.recommendation.ContentPersonalizationEnqueue
import rbak.dtv.foundation.android.recommendation.enqueueHomeChannels
import unnamed.AccountManager
import unnamed.ApiVersion
import unnamed.BillingPurchaseManager
import unnamed.BookmarksApiClientModel
import unnamed.InAppPurchaseConfigModel
import unnamed.InAppPurchaseDataSource
import unnamed.InAppPurchaseSupportLevel
import unnamed.BookmarksRepository
import unnamed.ContentRestrictionPinRepository
import unnamed.HistoryConfig
import unnamed.HistoryDeleter
import unnamed.RestrictionConfig
import unnamed.AccountabilityRepository
import unnamed.ActionsApiClient
import unnamed.AnalyticsListener
import unnamed.AnalyticsListeners
import unnamed.ApiClient
import unnamed.ApiClient2
import timber.log.Timber
import unnamed.BookmarksApiClient
import unnamed.ConfigResponseModel
import unnamed.ConfigurationRepository
import unnamed.DeviceInfoProvider
import unnamed.EnvironmentManager
import unnamed.HistoryApiClient
import unnamed.PlayoutService
import unnamed.PlayoutServiceModel
import unnamed.SessionRepository2
import unnamed.SessionResponseModel
import unnamed.SubscriptionManager
import unnamed.TerritoryRepository
import unnamed.VideoApiClient
import unnamed.isTv

/**
 * Sets the app up against its backend: loads the configuration, opens the session, points the
 * content clients at the configured services and territory, and hands each SDK its settings.
 * [setupState] tells where it stands; [load] runs it (again after an error).
 */
class AppSetupManager(
    private val accountManager: AccountManager,
    private val subscriptionManager: SubscriptionManager,
    private val actionsAPIClient: ActionsApiClient,
    private val bookmarksAPIClient: BookmarksApiClient,
    private val historyAPIClient: HistoryApiClient,
    private val apiClientManager: ApiClient2,
    private val appConfigManager: AppConfigInterface,
    private val brandSwitcherManager: BrandSwitcherInterface,
    private val brazeManager: BrazeInterface,
    private val cacheManager: CacheInterface,
    private val consentManager: ConsentInterface,
    private val datadogManager: DatadogInterface,
    private val sigGamingManager: SIGamingSDKInterface,
    private val deviceConfig: DeviceConfig,
    private val dispatcher: CoroutineDispatcher,
    private val environmentManager: EnvironmentManager,
    private val playoutServiceManager: PlayoutService,
    private val videoAnalyticsManager: AnalyticsListener,
    private val videoMetricsManager: AnalyticsListeners,
    private val deviceInfoProvider: DeviceInfoProvider,
    private val sessionRepository: SessionRepository2,
    private val configurationRepository: ConfigurationRepository,
    private val accountabilityRepository: AccountabilityRepository,
    private val contentPersonalizationEnqueue: ContentPersonalizationEnqueue,
    private val territoryRepository: TerritoryRepository,
) : AppSetupInterface {

    /**
     * Starts Idle; load moves it to Loading and then to Loaded or Error. Only load writes it, and
     * observers collect the read-only view below.
     */
    private val _setupState = MutableStateFlow<AppSetupState>(AppSetupState.Idle)
    override val setupState: StateFlow<AppSetupState> = _setupState.asStateFlow()

    /**
     * Supplies the injected dispatcher and a coroutine name that shows up when debugging; load
     * only borrows this context and launches nothing in the scope.
     */
    private val scope = CoroutineScope(dispatcher + CoroutineName("AppSetupManager"))
    /**
     * Serialises load so two callers can't both see a non-Loaded state and run the setup twice.
     */
    private val loadMutex = Mutex()

    /**
     * Runs the setup unless it has already succeeded. Concurrent calls wait for the one running
     * and then see its result. A failure leaves [AppSetupState.Error] and can be retried.
     */
    override suspend fun load() = loadMutex.withLock {
        // Once Loaded, further calls return at once without touching the backend. From Idle or
        // Error the full setup runs again, so a retry repeats every step, including the
        // configuration fetch.
        if (_setupState.value is AppSetupState.Loaded) return@withLock
        _setupState.value = AppSetupState.Loading
        _setupState.value = try {
            withContext(scope.coroutineContext) {
                val config = configurationRepository.fetchConfig()
                cacheManager.configuration(config)
                // A hard cast: if the injected ApiClient2 is not an ApiClient, the
                // ClassCastException is caught below and the state becomes Error.
                val apiClient = apiClientManager as ApiClient
                // The namespace is written into the client model before the session is fetched,
                // and applySession later builds on this updated model.
                apiClient.modelState.update(apiClient.model.copy(namespace = config.namespace))

                val session = sessionRepository.fetchSession()
                applySession(apiClient, config, session)
                configureUserApis(config)
                configureStore(apiClient, config)
                configureSdks(config)
                // Reached only after every step above has returned without throwing.
                AppSetupState.Loaded(config, session)
            }
        } catch (e: Exception) {
            // Catching Exception covers failures of the fetches, the cast and the configure steps
            // alike, and the exception is kept in Error.
            Timber.e(e, "App setup failed")
            AppSetupState.Error(e)
        }
    }

    /**
     * Requests are made in the session's territory from now on, and playback goes to the
     * configured play service with the session's token.
     */
    private fun applySession(apiClient: ApiClient, config: ConfigResponseModel, session: SessionResponseModel) {
        // Read once, so the playout settings below use the base and static URLs as they stood
        // before the territory update on the next lines.
        val model = apiClient.model
        // The session's locale wins. When the session has none, the locale already in the model is
        // kept, and that same value goes to both the client model and the playout settings.
        val locale = session.locale ?: model.locale
        apiClient.modelState.update(APIClientModel.from(model, locale, session.countryCode))
        (playoutServiceManager as? VideoApiClient)?.configure(
            PlayoutServiceModel(
                baseUrl = model.baseUrl,
                staticResourceUrl = model.staticResourceUrl,
                hlsBaseUrl = config.playServiceUrl,
                countryCode = session.countryCode,
                locale = locale,
                namespace = config.namespace,
                platformId = deviceConfig.platformId,
                deviceCategory = deviceConfig.deviceCategory,
                token = session.token.orEmpty(),
                group = session.deviceGroup,
            ),
        )
    }

    /**
     * The signed-in user's services (PIN records, watch history, bookmarks) go to the hosts the
     * configuration names; one it leaves out stays unset.
     */
    private fun configureUserApis(config: ConfigResponseModel) {
        // The same V3 version string goes to all three clients. A client that isn't of its cast
        // type is left untouched by the safe casts.
        val version = ApiVersion.V3.value()
        (actionsAPIClient as? ContentRestrictionPinRepository)?.config =
            config.actionsServiceUrl?.let { RestrictionConfig(it, version, config.namespace) }
        (historyAPIClient as? HistoryDeleter)?.config =
            config.historyBaseUrl?.let { HistoryConfig(it, version, config.namespace) }
        (bookmarksAPIClient as? BookmarksRepository)?.config = config.bookmarksBaseUrl?.let {
            // Bookmarks are configured only when bookmarksBaseUrl is present; a missing socket URL
            // becomes an empty string rather than leaving bookmarks unset.
            BookmarksApiClientModel(it, config.bookmarksSocketUrl.orEmpty(), config.namespace, version, deviceConfig.platformId)
        }
    }

    /**
     * The store's back end is the API host: purchases where the configuration enables them, offers
     * shown only where just the feature is on, and no store otherwise.
     */
    private fun configureStore(apiClient: ApiClient, config: ConfigResponseModel) {
        // Purchase wins over ShowOnly. purchaseEnabled true gives Purchase whatever featureEnabled
        // is. purchaseEnabled false or null with featureEnabled true gives ShowOnly. Both off, or
        // no inAppPurchase section at all, gives null.
        val level = config.inAppPurchase?.let {
            when {
                it.purchaseEnabled == true -> InAppPurchaseSupportLevel.Purchase
                it.featureEnabled == true -> InAppPurchaseSupportLevel.ShowOnly
                else -> null
            }
        }
        // V1 is passed as both version arguments of the store config, and a null level sets the
        // data source's config to null.
        val version = ApiVersion.V1.value()
        ((subscriptionManager as? BillingPurchaseManager)?.backendClient as? InAppPurchaseDataSource)?.config =
            level?.let { InAppPurchaseConfigModel(it, apiClient.model.baseUrl, version, version, config.namespace) }
    }

    /**
     * Each SDK gets its section of the configuration; one that is missing leaves that SDK off.
     * The TV home channels are scheduled on TVs only.
     */
    private fun configureSdks(config: ConfigResponseModel) {
        // Each SDK is wrapped on its own, so a rejected section is only logged while the remaining
        // SDKs and the setup carry on.
        runCatching { consentManager.configure(config.oneTrust) }
            .onFailure { Timber.w(it, "Consent configuration rejected") }
        runCatching { brazeManager.configure(config.braze) }
            .onFailure { Timber.w(it, "Braze configuration rejected") }
        runCatching { datadogManager.configure(config.datadog) }
            .onFailure { Timber.w(it, "Datadog configuration rejected") }
        // The gaming SDK is configured with the fixed competition type and then initialised; if
        // configure throws, init is not reached.
        runCatching { sigGamingManager.configure(WRC_PREDICTOR_COMPETITION_TYPE); sigGamingManager.init() }
            .onFailure { Timber.w(it, "Gaming SDK configuration rejected") }
        // Home channels are enqueued only when the device reports itself as a TV. This call sits
        // outside runCatching, so a failure here does reach load's catch and ends in Error.
        if (deviceInfoProvider.isTv()) {
            contentPersonalizationEnqueue.enqueueHomeChannels(config)
        }
    }
}
