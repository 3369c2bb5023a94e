package rbak.dtv.foundation.android.modules

import android.content.Context
import androidx.datastore.preferences.preferencesDataStore
import android.app.ActivityManager
import android.content.pm.ApplicationInfo
import coil3.ImageLoader
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.multibindings.ElementsIntoSet
import dagger.multibindings.IntoSet
import javax.inject.Named
import javax.inject.Singleton
import kotlin.reflect.KClass
import kotlin.time.toJavaDuration
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.plus
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import coil3.memory.MemoryCache
import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.WebSocket
import okhttp3.logging.HttpLoggingInterceptor
import com.datadog.android.okhttp.DatadogInterceptor
import com.datadog.android.okhttp.TraceContextInjection
import com.datadog.android.okhttp.trace.TracingInterceptor
import com.datadog.android.trace.TracingHeaderType
import rbak.dtv.api.android.base.APIClientModel
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.ads.AdUrlProviderInterface
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.PlaybackCommandInterface
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.VskMediaDeeplinkLauncherInterface
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.VskSearchDeeplinkLauncherInterface
import rbak.dtv.foundation.android.amazon.catalog.launcher.interfaces.CatalogLauncherConfigurationInterface
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.LiveTvDeeplinkInterface
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceChannelImageCacheInterface
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceChannelInterface
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceConfigurationInterface
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceProgramInterface
import rbak.dtv.foundation.android.core.AppScope
import rbak.dtv.foundation.android.core.DeviceConfig
import rbak.dtv.foundation.android.domain.DefaultEntitlementRepoConfigProvider
import rbak.dtv.foundation.android.domain.DefaultVideoCapabilityProvider
import rbak.dtv.foundation.android.drm.DefaultDrmRepository
import rbak.dtv.foundation.android.drm.DrmService
import rbak.dtv.foundation.android.factory.DtvPlayerControlVisibilityManagerFactory
import rbak.dtv.foundation.android.impl.LoggerRepositoryImpl
import rbak.dtv.foundation.android.impl.VideoPlaybackMonitorImpl
import rbak.dtv.foundation.android.impl.contentrestriction.PinRepository
import rbak.dtv.foundation.android.inappreview.InAppReviewConfigProviderImpl
import rbak.dtv.foundation.android.inappreview.InAppReviewTriggerConfigModule
import rbak.dtv.foundation.android.inappreview.InAppReviewTriggersModule
import rbak.dtv.foundation.android.inappupdates.InAppUpdatesConfigProviderImpl
import rbak.dtv.foundation.android.interfaces.AppConfigInterface
import rbak.dtv.foundation.android.interfaces.AppSetupInterface
import rbak.dtv.foundation.android.interfaces.BookmarkInterface
import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface
import rbak.dtv.foundation.android.interfaces.BrandTypeInterface
import rbak.dtv.foundation.android.interfaces.BrazeInterface
import rbak.dtv.foundation.android.interfaces.CacheInterface
import rbak.dtv.foundation.android.interfaces.ConsentInterface
import rbak.dtv.foundation.android.interfaces.DatadogInterface
import rbak.dtv.foundation.android.interfaces.HistoryInterface
import rbak.dtv.foundation.android.interfaces.ImageFetcherInterface
import rbak.dtv.foundation.android.interfaces.InAppMessageInterface
import rbak.dtv.foundation.android.interfaces.LowEndDeviceInterface
import rbak.dtv.foundation.android.interfaces.PollingManagerFactoryInterface
import rbak.dtv.foundation.android.interfaces.RouteInterface
import rbak.dtv.foundation.android.interfaces.SIGamingSDKInterface
import rbak.dtv.foundation.android.interfaces.ScreenDataInterface
import rbak.dtv.foundation.android.interfaces.SlugLookupInterface
import rbak.dtv.foundation.android.interfaces.UuidInterface
import rbak.dtv.foundation.android.interfaces.VideoPlaybackMonitor
import rbak.dtv.foundation.android.managers.AmazonVskManager
import rbak.dtv.foundation.android.managers.AppConfigManager
import rbak.dtv.foundation.android.managers.AppCustomAttrsProvider
import rbak.dtv.foundation.android.managers.AppSetupManager
import rbak.dtv.foundation.android.managers.BookmarkManager
import rbak.dtv.foundation.android.managers.BrandSwitcherManager
import rbak.dtv.foundation.android.managers.BrazeManager
import rbak.dtv.foundation.android.managers.CacheManager
import rbak.dtv.foundation.android.managers.CatalogLauncherConfigurationManager
import rbak.dtv.foundation.android.managers.ConsentManager
import rbak.dtv.foundation.android.managers.DatadogManager
import rbak.dtv.foundation.android.managers.FavoriteProductCache
import rbak.dtv.foundation.android.managers.HistoryManager
import rbak.dtv.foundation.android.managers.ImageFetcherManager
import rbak.dtv.foundation.android.managers.InAppMessageManager
import rbak.dtv.foundation.android.managers.LowEndDeviceManager
import rbak.dtv.foundation.android.managers.PollingManageFactory
import rbak.dtv.foundation.android.managers.RouteManager
import rbak.dtv.foundation.android.managers.SIGamingManager
import rbak.dtv.foundation.android.managers.ScreenDataManager
import rbak.dtv.foundation.android.managers.SlugLookupManager
import rbak.dtv.foundation.android.managers.TvInputServiceChannelImageCacheManager
import rbak.dtv.foundation.android.managers.TvInputServiceChannelManager
import rbak.dtv.foundation.android.managers.TvInputServiceConfigurationManager
import rbak.dtv.foundation.android.managers.TvInputServiceProgramManager
import rbak.dtv.foundation.android.managers.UuidManager
import rbak.dtv.foundation.android.managers.VskMediaDeeplinkLauncherManager
import rbak.dtv.foundation.android.managers.VskSearchDeeplinkLauncherManager
import rbak.dtv.foundation.android.models.brand.BrandType
import rbak.dtv.foundation.android.models.enums.FeatureState
import rbak.dtv.foundation.android.models.shared.ClientAppDataModel
import rbak.dtv.foundation.android.pagination.DefaultProductPagingDataFlowBuilder
import rbak.dtv.foundation.android.pagination.ProductPagingDataFlowBuilder
import rbak.dtv.foundation.android.player.chromecast.ChromecastWrapper
import rbak.dtv.foundation.android.player.geekmode.GeekModeAppInfoProvider
import rbak.dtv.foundation.android.player.managers.MaturityRatingMetadataProvider
import rbak.dtv.foundation.android.player.managers.PlayerCornerBugManager
import rbak.dtv.foundation.android.player.managers.PlayerLinearMetadataManager
import rbak.dtv.foundation.android.player.managers.PlayerUpNextManager
import rbak.dtv.foundation.android.player.managers.PlayerUpNextProvider
import rbak.dtv.foundation.android.recommendation.ContentPersonalizationEnqueue
import rbak.dtv.foundation.android.recommendation.ContentRecommendationManager
import rbak.dtv.foundation.android.recommendation.ContentRecommendationRepository
import rbak.dtv.foundation.android.recommendation.TvRecommendationsTerritoryRefresher
import rbak.dtv.foundation.android.recommendation.WatchNextRecommendationPolicyManager
import rbak.dtv.foundation.android.recommendation.interfaces.ContentRecommendationInterface
import rbak.dtv.foundation.android.recommendation.interfaces.WatchNextRecommendationPolicy
import rbak.dtv.foundation.android.repository.LoggerRepository
import rbak.dtv.foundation.android.repository.contentrestriction.PinRepositoryInterface
import rbak.dtv.foundation.android.routes.handlers.DetailsRouteHandler
import rbak.dtv.foundation.android.routes.handlers.PlayerRouteHandler
import rbak.dtv.foundation.android.routes.handlers.RouteHandler
import rbak.dtv.foundation.android.screens.epg.data.DefaultEpgRepository
import rbak.dtv.foundation.android.screens.epg.data.EpgRepository
import rbak.dtv.foundation.android.screens.epg.data.GuideService
import rbak.dtv.foundation.android.screens.onboards.GetOnboardsUrlUseCase
import rbak.dtv.foundation.android.screens.onboards.OnboardsConfig
import rbak.dtv.foundation.android.screens.player.ScheduleChecker
import rbak.dtv.foundation.android.screens.program.GetProgramDetailUseCase
import rbak.dtv.foundation.android.screens.shared.favorites.FavoritesAvailability
import rbak.theme.android.interfaces.ThemeInterface
import unnamed.AccountManager
import unnamed.AccountProxy
import unnamed.AccountabilityRepository
import unnamed.ActionsApiClient
import unnamed.AgeBandRepository
import unnamed.AnalyticsEventSink
import unnamed.AnalyticsListener
import unnamed.AnalyticsListeners
import unnamed.ApiClient
import unnamed.ApiClient2
import unnamed.ApiClientModel
import unnamed.ApiFetcher
import unnamed.AppLifecycleApi
import unnamed.AppSettingsModule
import unnamed.AuthInfoProvider
import unnamed.BaseFlagSetting
import unnamed.BatchProductRequestUseCaseModule
import unnamed.BookmarksApiClient
import kotlinx.serialization.builtins.serializer
import unnamed.CacheConfig
import unnamed.ChromecastManager
import unnamed.ClientAppState
import unnamed.CodecRepository
import unnamed.CompanionLogging
import unnamed.ConfigHolder
import unnamed.ConfigModule
import unnamed.ConfigProperties
import unnamed.ConfigurationRepository
import unnamed.ConsentFonts
import unnamed.ConsentFontsModule
import unnamed.CoreModule
import unnamed.CoroutinesModule
import unnamed.CursorModule
import unnamed.DataFetcherFactory
import unnamed.DataStoreApi
import unnamed.DeviceContext
import unnamed.DeviceInfoProvider
import unnamed.DeviceType
import unnamed.DispatcherProvider
import unnamed.DrmRepository
import unnamed.EntitlementRepoConfigProvider
import unnamed.EntitlementRepository
import unnamed.EnvironmentManager
import unnamed.EventTarget
import unnamed.FavoriteProductsCacheModule
import unnamed.FavoriteRepository
import unnamed.FlagOverridesSettings
import unnamed.ForwardingPolicy
import unnamed.GeekModeAppInfoInterface
import unnamed.HistoryApiClient
import unnamed.HttpClient
import unnamed.HttpClientWrapper
import unnamed.ImageLoaderInit
import unnamed.InAppPurchaseApi2
import unnamed.InAppReviewConfigProvider
import unnamed.InAppReviewTrigger
import unnamed.InAppReviewTriggerConfig
import unnamed.InAppUpdatesConfigProvider
import unnamed.InteractionTracker
import unnamed.InterceptorDelegate
import unnamed.MiscHelpersModule
import unnamed.ModuleTracker
import unnamed.ModuleTrackingEnabledProvider
import unnamed.ModuleTrackingEventProcessor
import rbak.dtv.foundation.android.remoteconfig.ConfigModuleTrackingFlushIntervalFlag as ModuleTrackingFlushIntervalFlag
import unnamed.ModuleTrackingFlushIntervalProvider
import rbak.dtv.foundation.android.remoteconfig.ConfigModuleTrackingFeatureFlag as ModuleTrackingOption
import unnamed.ModuleTrackingScheduler
import unnamed.FeatureFlagRegistry
import unnamed.NetworkModule
import unnamed.NetworkMonitor
import unnamed.OkHttpConfig
import unnamed.OkHttpInterceptor
import unnamed.OptionBase
import unnamed.PlayerConfig
import unnamed.PlayerConfigSource
import unnamed.PlayerControllerProvider
import unnamed.PlayerControlVisibilityManagerFactory
import unnamed.PlayerCornerBug
import unnamed.PlayerMaturityRatingMetadata
import unnamed.PlayerUpNextManager2
import unnamed.PlayoutService
import unnamed.PlayoutServiceModel
import unnamed.ProductRepository2
import unnamed.RailConfig
import unnamed.RailSource
import unnamed.RemoteConfigSettings
import unnamed.RetrofitApi
import unnamed.ScheduleCheckerFactory
import unnamed.SdkInitializer
import unnamed.SealedConfigProperties
import unnamed.SessionRepository2
import unnamed.Startable
import unnamed.SubscriptionManager
import unnamed.TerritoryRepository
import unnamed.VideoApiClient
import unnamed.VideoCapabilityProvider
import androidx.work.WorkManager
import unnamed.analyticsPlatformType
import unnamed.isTv
import unnamed.railContentModule

/**
 * Each name is its own preferences file; renaming one starts from an empty store.
 */
private val Context.cacheDataStore by preferencesDataStore("redbullDataStore")

private val Context.appConfigDataStore by preferencesDataStore("redbullAppConfigDataStore")

private val Context.epgDataStore by preferencesDataStore("redbullEpgDataStore")

/**
 * Including these modules places their bindings in the same component as the providers below, so
 * every binding here can inject theirs.
 */
@Module(
    includes = [
        CoreModule::class,
        CoroutinesModule::class,
        FavoriteProductsCacheModule::class,
        InAppReviewTriggersModule::class,
        InAppReviewTriggerConfigModule::class,
        NetworkModule::class,
        ConfigModule::class,
        ConsentFontsModule::class,
        MiscHelpersModule::class,
        BatchProductRequestUseCaseModule::class,
        CursorModule::class,
        AnalyticsModule::class,
        AppSettingsModule::class,
    ],
)
object MainModule {
    /**
     * These are the shares of the app's memory class given to the image memory cache. Both must
     * stay within 0.0..1.0, or the require in provideImageLoader throws.
     */
    private const val DEFAULT_IMAGE_CACHE_PERCENT = 0.20
    private const val LOW_END_IMAGE_CACHE_PERCENT = 0.1

    /**
     * These strings are the keys of the custom signals map passed to RemoteConfigSettings.
     * Renaming one changes the key that is sent.
     */
    private const val CUSTOM_SIGNAL_DEVICE_TYPE = "device_type"
    private const val CUSTOM_SIGNAL_BUILD_TYPE = "build_type"
    private const val CUSTOM_SIGNAL_ANALYTICS_PLATFORM_TYPE = "analytics_platform_type"

    @Provides
    @Singleton
    fun provideAccountProxy(accountManager: AccountManager): AccountProxy =
        object : AccountProxy {
            // Each read blocks the calling thread until getAccessToken completes on
            // Dispatchers.IO, because a property getter cannot suspend. The token is fetched on
            // every read and is not cached here.
            override val accessToken: String?
                get() = runBlocking(Dispatchers.IO) { accountManager.getAccessToken() }

            // This reads the current tokenInfo snapshot without blocking. It returns null when no
            // token info is held.
            override val userId: String?
                get() = accountManager.tokenInfo.value?.userId
        }

    /**
     * The client receives AccountProxy, so every token read it makes blocks its calling thread as
     * described above.
     */
    @Provides
    @Singleton
    fun provideAPIClient(
        accountProxy: AccountProxy,
        networkMonitor: NetworkMonitor,
        apiClientModelRepository: ApiClientModel,
        configurationRepository: ConfigurationRepository,
        retrofitApi: RetrofitApi,
    ): ApiClient2 = ApiClient(accountProxy, networkMonitor, apiClientModelRepository, configurationRepository, retrofitApi)

    @Provides
    @Singleton
    fun provideAuthInfoProvider(accountManager: AccountManager): AuthInfoProvider {
        // This is the suspending counterpart of AccountProxy: callers that can suspend get the
        // token without blocking a thread.
        return object : AuthInfoProvider {
            override suspend fun getAccessToken(): String? = accountManager.getAccessToken()
            /**
             * The value comes from the same tokenInfo snapshot as AccountProxy.userId, so both
             * report the same user at any moment.
             */
            override suspend fun getUserId(): String? = accountManager.tokenInfo.value?.userId
        }
    }

    @Provides
    @Singleton
    fun historyManager(historyAPIClient: HistoryApiClient): HistoryInterface = HistoryManager(historyAPIClient)

    @Provides
    @Singleton
    fun provideAmazonVSKManager(
        playerControllerProvider: PlayerControllerProvider,
        playbackCommandInterface: PlaybackCommandInterface,
    ): AmazonVskManager = AmazonVskManager(playerControllerProvider, playbackCommandInterface)

    /**
     * A fresh scope on Dispatchers.IO is created here and lives as long as this singleton sink.
     * The CoroutineName labels its coroutines in debugging output.
     */
    @Provides
    @Singleton
    fun provideAnalyticsApi(
        deviceContext: DeviceContext,
        interactionTracker: InteractionTracker,
        companionLogging: CompanionLogging,
        forwardingPolicy: ForwardingPolicy,
        moduleTracker: ModuleTracker,
    ): AnalyticsEventSink = EventTarget(
        deviceContext,
        interactionTracker,
        CoroutineScope(Dispatchers.IO) + CoroutineName("DefaultAnalyticsApi"),
        companionLogging,
        forwardingPolicy,
        moduleTracker,
    )

    /**
     * Provides an empty set of additional brand types.
     */
    @Provides
    @ElementsIntoSet
    @Singleton
    fun provideAdditionalBrandTypes(): Set<BrandTypeInterface> = emptySet()

    /**
     * Provides a singleton instance of [BookmarkInterface].
     *
     * @param bookmarksAPIClient the Bookmarks API client for fetching bookmarks.
     * @param accountManager the account manager to handle account-related operations.
     * @param appConfig provider for application  configuration data.
     * @param configurationRepository the repository that provides app configuration.
     * @param appLifecycleApi provider for application lifecycle events.
     * @return an instance of [BookmarkInterface].
     */
    @Provides
    @Singleton
    fun provideBookmarkManager(
        bookmarksAPIClient: BookmarksApiClient,
        accountManager: AccountManager,
        appConfig: AppConfigInterface,
        configurationRepository: ConfigurationRepository,
        appLifecycleApi: AppLifecycleApi,
    ): BookmarkInterface = BookmarkManager(bookmarksAPIClient, accountManager, appConfig, configurationRepository, appLifecycleApi, Dispatchers.IO)

    /**
     * Provides a singleton instance of [BrandSwitcherInterface].
     *
     * @param appConfig The application configuration.
     * @param accountManager The manager for user accounts.
     * @param cache The cache for storing data.
     * @param networkClient The client for network requests.
     * @param brands A set of available brand types.
     * @return A singleton instance of [BrandSwitcherInterface].
     */
    @Provides
    @Singleton
    fun provideBrandSwitcher(
        appConfig: AppConfigInterface,
        accountManager: AccountManager,
        cache: CacheInterface,
        networkClient: OkHttpClient,
        brands: Set<@JvmSuppressWildcards BrandTypeInterface>,
    ): BrandSwitcherInterface = BrandSwitcherManager(
        availableBrands = brands.toList(),
        accountManager = accountManager,
        appConfig = appConfig,
        scope = CoroutineScope(Dispatchers.IO),
        cache = cache,
        networkClient = networkClient,
    )

    @Provides
    @Singleton
    fun provideBrazeInterface(
        @ApplicationContext appContext: Context,
        accountManager: AccountManager,
        deviceInfoProvider: DeviceInfoProvider,
        inAppPurchaseAPI: InAppPurchaseApi2,
    ): BrazeInterface = BrazeManager(appContext, accountManager, deviceInfoProvider, inAppPurchaseAPI, Dispatchers.IO)

    /**
     * Provides a singleton instance of [BrandTypeInterface] representing the default brand.
     */
    @Provides
    @IntoSet
    @Singleton
    fun provideDefaultBrandType(): BrandTypeInterface = BrandType.DEFAULT

    @Provides
    @IntoSet
    fun provideDetailsRouteHandler(brandSwitcher: BrandSwitcherInterface): RouteHandler {
        val detailsRoutePattern = with(brandSwitcher) {
            selectedBrand.brand.brandDeepLinkRoutes.detailsRoutePattern
        }
        return DetailsRouteHandler(detailsRoutePattern)
    }

    /**
     * Provides a singleton instance of [DeviceConfig].
     *
     * @param deviceInfoProvider Device compatibility and information service.
     * @return A [DeviceConfig] instance.
     */
    @Provides
    @Singleton
    fun provideDeviceConfig(
        deviceInfoProvider: DeviceInfoProvider,
    ): DeviceConfig = DeviceConfig(deviceInfoProvider)

    @Provides
    @IntoSet
    fun provideDatadogInterceptor(clientAppDataModel: ClientAppDataModel): Interceptor {
        // Every first-party host is traced with both the DATADOG and TRACECONTEXT styles. For
        // example, two hosts give a map of two entries, each holding that same two-element set.
        // An empty host list gives an empty map.
        val tracedHosts = clientAppDataModel.firstPartyHosts
            .associateWith { setOf(TracingHeaderType.DATADOG, TracingHeaderType.TRACECONTEXT) }
        // Every request is sampled, and the trace context is injected into sampled requests only.
        return DatadogInterceptor.Builder(tracedHosts)
            .setTraceSampleRate(100f)
            .setTraceContextInjection(TraceContextInjection.SAMPLED)
            .build()
    }

    @Provides
    @Singleton
    fun provideDatadogManager(
        @ApplicationContext context: Context,
        environmentManager: EnvironmentManager,
        json: Json,
        appConfig: AppConfigInterface,
        lowEndDeviceManager: LowEndDeviceInterface,
        customAttrsProvider: AppCustomAttrsProvider,
    ): DatadogInterface = DatadogManager(context, environmentManager, json, appConfig, lowEndDeviceManager, customAttrsProvider)

    /**
     * Provides a singleton instance of [DrmRepository].
     *
     * @param appScope The application's root coroutine scope.
     * @param accountManager Repository for the current user account.
     * @param retrofitApi The Retrofit instance for making HTTP requests.
     * @param dispatcherProvider Provider for coroutine dispatchers.
     * @param apiClientModelProvider Provider for the core API client model.
     * @param environmentManager The manager for execution environments.
     * @param dataFetcherFactory Factory for creating data fetchers.
     * @return A singleton instance of [DrmRepository].
     */
    @Provides
    @Singleton
    fun provideDrmRepository(
        appScope: AppScope,
        accountManager: AccountManager,
        retrofitApi: RetrofitApi,
        dispatcherProvider: DispatcherProvider,
        apiClientModelProvider: ApiClientModel,
        environmentManager: EnvironmentManager,
        dataFetcherFactory: DataFetcherFactory,
    ): DrmRepository = DefaultDrmRepository(
        appScope = appScope,
        accountManager = accountManager,
        environmentManager = environmentManager,
        dataFetcherFactory = dataFetcherFactory,
        serviceManager = ConfigHolder(
            dispatcherProvider,
            "DrmRepository",
            { baseUrl: String ->
                retrofitApi.forBaseUrl(baseUrl).create(DrmService::class.java)
            },
        ),
        apiClientModelProvider = apiClientModelProvider,
    )

    @Provides
    @Singleton
    fun provideEntitlementRepoConfigProvider(brandSwitcherManager: BrandSwitcherInterface): EntitlementRepoConfigProvider = DefaultEntitlementRepoConfigProvider(brandSwitcherManager)

    /**
     * Provides the core dependencies for the application's EPG (Electronic Program Guide) feature.
     * This includes the [EpgRepository] responsible for data handling and the [GuideService]
     * for making API calls.
     */
    @Provides
    @Singleton
    fun provideEpgDataRepository(
        @ApplicationContext context: Context,
        brandSwitcher: BrandSwitcherInterface,
        retrofitApi: RetrofitApi,
        screenDataRepository: ScreenDataInterface,
        dispatcherProvider: DispatcherProvider,
        apiClientModelProvider: ApiClientModel,
        collectionRepository: ApiFetcher,
        configurationRepository: ConfigurationRepository,
        dataFetcherFactory: DataFetcherFactory,
        lowEndDeviceManager: LowEndDeviceInterface,
        territoryRepository: TerritoryRepository,
        ageBandRepository: AgeBandRepository,
    ): EpgRepository = DefaultEpgRepository(
        context,
        ConfigHolder(
            dispatcherProvider,
            "EpgRepository",
            { apiClientModel: APIClientModel ->
                retrofitApi.forBaseUrl(apiClientModel.baseUrl).create(GuideService::class.java)
            },
        ),
        apiClientModelProvider,
        screenDataRepository,
        brandSwitcher,
        collectionRepository,
        configurationRepository,
        lowEndDeviceManager,
        dataFetcherFactory,
        territoryRepository,
        ageBandRepository,
    )

    @Provides
    @Singleton
    fun provideGeekModeAppInfoProvider(): GeekModeAppInfoProvider = GeekModeAppInfoProvider()

    /**
     * The interface is bound to the same singleton as provideGeekModeAppInfoProvider, so both
     * types share one instance and its state.
     */
    @Provides
    @Singleton
    fun provideGeekModeAppInfoProviderInterface(provider: GeekModeAppInfoProvider): GeekModeAppInfoInterface = provider

    /**
     * Provides the [OnboardsConfig] with the base URL and fallback URL for onboarding services.
     *
     * @param context The application context.
     * @return The [OnboardsConfig] instance.
     */
    @Provides
    @Singleton
    fun provideOnboardConfig(@ApplicationContext context: Context): OnboardsConfig =
        OnboardsConfig(
            context.getString(R.string.onboards_base_url),
            context.getString(R.string.onboards_fallback_url),
        )

    /**
     * This provider is unscoped, so a new use case is created for each injection.
     */
    @Provides
    fun provideGetOnboardsUrlUseCase(accountManager: AccountManager, onboardsConfig: OnboardsConfig): GetOnboardsUrlUseCase {
        return GetOnboardsUrlUseCase(accountManager, onboardsConfig)
    }

    /**
     * This provider is unscoped, so each injection gets its own use case over the shared
     * PlayoutService.
     */
    @Provides
    fun provideGetProgramDetailUseCase(playoutService: PlayoutService): GetProgramDetailUseCase {
        return GetProgramDetailUseCase(playoutService)
    }

    /**
     * Provides an implementation of [ImageFetcherInterface] for fetching images.
     *
     * @param context Application context.
     * @param imageLoader An [ImageLoader] instance required to fetch images.
     * @return An [ImageFetcherInterface] instance.
     */
    @Provides
    @Singleton
    fun provideImageFetcherManager(@ApplicationContext context: Context, imageLoader: ImageLoader): ImageFetcherInterface = ImageFetcherManager(context, imageLoader)

    /**
     * Provides an image loader.
     *
     * @param context Application context.
     * @param lowEndDeviceManager Low end device manager.
     * @return An [ImageLoader] instance.
     */
    @Provides
    @Singleton
    fun provideImageLoader(@ApplicationContext context: Context, lowEndDeviceManager: LowEndDeviceInterface): ImageLoader {
        val builder = coil3.ImageLoader.Builder(context)
        builder.memoryCache {
            // Low-end devices get half the default share: 10% of the memory class instead of 20%.
            val percent = if (lowEndDeviceManager.isLowEndDevice) LOW_END_IMAGE_CACHE_PERCENT else DEFAULT_IMAGE_CACHE_PERCENT
            // This guards the two constants above. A value outside 0.0..1.0 throws
            // IllegalArgumentException when this lambda runs.
            require(percent in 0.0..1.0) { "percent must be in the range [0.0, 1.0]." }

            // Cache at most this percent of the app's memory class; 256 MB is assumed if it can't be read.
            var appMemoryMb = 256
            try {
                val activityManager: ActivityManager = context.getSystemService(ActivityManager::class.java)
                // FLAG_LARGE_HEAP is set when the manifest requests a large heap. Only then does
                // largeMemoryClass, rather than memoryClass, apply to this process.
                val appLargeHeap = (context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0
                appMemoryMb = if (appLargeHeap) {
                    activityManager.largeMemoryClass
                } else {
                    activityManager.memoryClass
                }
            } catch (e: Exception) {
            }

            // Worked example with the 256 MB fallback: 256 × 1048576 = 268,435,456 bytes. At 0.20
            // that gives 53,687,091 bytes, and on a low-end device at 0.1 it gives 26,843,545
            // bytes. toLong drops the fraction.
            val availableBytes = (percent * (appMemoryMb * 1048576L)).toLong()
            MemoryCache.Builder().maxSizeBytes(availableBytes).build()
        }
        // configure is applied before build, so what it sets on the builder is present in the
        // loader that is returned.
        ImageLoaderInit.configure(builder)
        return builder.build()
    }

    @Provides
    @Singleton
    fun provideAppConfigManager(
        @ApplicationContext appContext: Context,
        clientAppDataModel: ClientAppDataModel,
        uuidManager: UuidInterface,
    ): AppConfigInterface = AppConfigManager(appContext, appContext.appConfigDataStore, clientAppDataModel, uuidManager)

    /**
     * Provides the API config of the selected brand.
     */
    @Provides
    @Singleton
    fun provideApiConfigModel(brandSwitcherManager: BrandSwitcherInterface): RailConfig = with(brandSwitcherManager) {
        // This is evaluated once. As a singleton, the config reflects the brand selected when it
        // was first injected, and later brand switches do not change it.
        selectedBrand.brand.brandConfig.toApiConfig()
    }

    /**
     * One AppScope serves the whole graph. Providers below pass appScope() to the objects they
     * build.
     */
    @Provides
    @Singleton
    fun provideAppScope(): AppScope = AppScope()

    /**
     * Provides the application's central [AppSetupInterface].
     *
     * @param accountManager The manager for user account operations.
     * @param subscriptionManager The manager for subscription and entitlement data.
     * @param actionsAPIClient The client for performing actions.
     * @param bookmarksAPIClient The client for bookmark operations.
     * @param historyAPIClient The client for watch history operations.
     * @param apiClientManager The general-purpose API client.
     * @param appConfigManager The manager for application-wide configuration.
     * @param brandSwitcherManager The manager for switching between different brands.
     * @param brazeManager The interface for the Braze customer engagement SDK.
     * @param cacheManager The interface for data caching.
     * @param consentManager The interface for managing user consents.
     * @param datadogManager The interface for the Datadog SDK for monitoring.
     * @param sigGamingManager The interface for the SI Gaming SDK.
     * @param deviceConfig The device-specific configuration.
     * @param environmentManager The manager for different execution environments.
     * @param videoAnalyticsManager The interface for video analytics tracking.
     * @param videoMetricsManager The interface for video metrics tracking.
     * @param deviceInfoProvider Provider for detailed device information.
     * @return An [AppSetupInterface] instance.
     */
    @Provides
    @Singleton
    fun provideAppSetupInterface(
        accountManager: AccountManager,
        subscriptionManager: SubscriptionManager,
        actionsAPIClient: ActionsApiClient,
        bookmarksAPIClient: BookmarksApiClient,
        historyAPIClient: HistoryApiClient,
        apiClientManager: ApiClient2,
        appConfigManager: AppConfigInterface,
        brandSwitcherManager: BrandSwitcherInterface,
        brazeManager: BrazeInterface,
        cacheManager: CacheInterface,
        consentManager: ConsentInterface,
        datadogManager: DatadogInterface,
        sigGamingManager: SIGamingSDKInterface,
        deviceConfig: DeviceConfig,
        environmentManager: EnvironmentManager,
        playoutServiceManager: PlayoutService,
        videoAnalyticsManager: AnalyticsListener,
        videoMetricsManager: AnalyticsListeners,
        deviceInfoProvider: DeviceInfoProvider,
        sessionRepository: SessionRepository2,
        configurationRepository: ConfigurationRepository,
        accountabilityRepository: AccountabilityRepository,
        contentPersonalizationEnqueue: ContentPersonalizationEnqueue,
        territoryRepository: TerritoryRepository,
    ): AppSetupInterface = AppSetupManager(
        accountManager,
        subscriptionManager,
        actionsAPIClient,
        bookmarksAPIClient,
        historyAPIClient,
        apiClientManager,
        appConfigManager,
        brandSwitcherManager,
        brazeManager,
        cacheManager,
        consentManager,
        datadogManager,
        sigGamingManager,
        deviceConfig,
        Dispatchers.IO,
        environmentManager,
        playoutServiceManager,
        videoAnalyticsManager,
        videoMetricsManager,
        deviceInfoProvider,
        sessionRepository,
        configurationRepository,
        accountabilityRepository,
        contentPersonalizationEnqueue,
        territoryRepository,
    )

    /**
     * The one JSON codec of the app, for API bodies and cached values alike: keys it does not
     * know are skipped, a missing nullable key reads as null and an unknown enum value falls back
     * to the property's default, so older app versions keep reading newer answers.
     */
    @Provides
    @Singleton
    fun provideJson(): Json = Json {
        ignoreUnknownKeys = true
        explicitNulls = false
        coerceInputValues = true
        serializersModule = railContentModule
    }

    @Provides
    @Singleton
    fun provideCacheManager(@ApplicationContext appContext: Context, json: Json): CacheInterface = CacheManager(appContext.cacheDataStore, json)

    /**
     * The same OkHttpClient is exposed as Call.Factory, so these calls share its interceptors,
     * cache and connection pool.
     */
    @Provides
    @Singleton
    fun provideCallFactory(okHttpClient: OkHttpClient): Call.Factory = okHttpClient

    /**
     * Holds Catalog launcher app's configuration data.
     */
    @Provides
    @Singleton
    fun provideCatalogLauncherConfigurationInterface(accountManager: AccountManager): CatalogLauncherConfigurationInterface = CatalogLauncherConfigurationManager(accountManager)

    @Provides
    @Singleton
    fun provideChromecastWrapper(
        dispatcherProvider: DispatcherProvider,
        territoryRepository: TerritoryRepository,
        entitlementRepository: EntitlementRepository,
        consentManager: ConsentInterface,
        chromecastManager: ChromecastManager,
        json: Json,
    ): ChromecastWrapper = ChromecastWrapper(consentManager, chromecastManager, entitlementRepository, territoryRepository, json, dispatcherProvider)

    /**
     * Provides the singleton instance of the [ClientAppState].
     *
     * @param deviceInfoProvider The [DeviceInfoProvider] to determine device capabilities.
     * @return A new instance of [ClientAppState] with the correct TV device value.
     */
    @Provides
    @Singleton
    fun provideClientAppState(deviceInfoProvider: DeviceInfoProvider): ClientAppState = ClientAppState().apply {
        // isTv is read once, at first injection. isTvDevice is not refreshed afterwards.
        isTvDevice = deviceInfoProvider.isTv()
    }

    /**
     * Provides a list of all concrete [ConfigProperties] implementations.
     */
    @Provides
    @Singleton
    fun provideConfigPropertiesTypes(): List<KClass<out ConfigProperties>> = SealedConfigProperties::class.sealedSubclasses

    /**
     * Provides a singleton instance of [ConsentInterface].
     *
     * @param appContext The application context.
     * @param consentFonts The fonts used in the consent UI.
     * @param sdkInitializers A set of SDK initializers.
     * @param appLifecycleApi The API for tracking application lifecycle events.
     */
    @Provides
    @Singleton
    fun provideConsentInterface(
        @ApplicationContext appContext: Context,
        consentFonts: ConsentFonts,
        sdkInitializers: Set<@JvmSuppressWildcards SdkInitializer>,
        appLifecycleApi: AppLifecycleApi,
    ): ConsentInterface = ConsentManager(appContext, sdkInitializers, consentFonts, Dispatchers.IO, appLifecycleApi)

    /**
     * Provides a singleton instance of [ContentPersonalizationEnqueue].
     * @param context The application context.
     * @return A [ContentPersonalizationEnqueue] instance.
     */
    @Provides
    @Singleton
    fun provideContentPersonalizationEnqueue(@ApplicationContext context: Context): ContentPersonalizationEnqueue = ContentPersonalizationEnqueue(context)

    @Provides
    @Singleton
    fun provideContentRecommendationManager(@ApplicationContext context: Context): ContentRecommendationInterface = ContentRecommendationManager(context)

    /**
     * Provides the [ContentRecommendationRepository].
     *
     * @param context The application context.
     * @param contentRecommendationManager The underlying service for interacting with the recommendation source.
     * @param playoutServiceManager A service for managing playout.
     * @param deeplinkConfiguration Provides deeplink configuration for live TV.
     * @param cacheManager The application's caching layer.
     * @return A [ContentRecommendationRepository] instance.
     */
    @Provides
    @Singleton
    fun provideContentRecommendationRepository(
        @ApplicationContext context: Context,
        contentRecommendationManager: ContentRecommendationInterface,
        playoutServiceManager: PlayoutService,
        deeplinkConfiguration: LiveTvDeeplinkInterface,
        cacheManager: CacheInterface,
    ): ContentRecommendationRepository = ContentRecommendationRepository(
        context,
        playoutServiceManager,
        deeplinkConfiguration,
        cacheManager,
        contentRecommendationManager,
    )

    /**
     * Provides an implementation of [PinRepositoryInterface].
     *
     * @param actionsApiClient A client for interacting with actions API.
     */
    @Provides
    @Singleton
    fun provideContentRestrictionPinRepository(actionsApiClient: ActionsApiClient): PinRepositoryInterface = PinRepository(actionsApiClient)

    @Provides
    @Singleton
    fun provideFeatureFlagTypes(): List<@JvmSuppressWildcards KClass<out OptionBase>> {
        // sealedSubclasses lists only the direct subclasses of BaseFlagSetting. Leaves nested
        // under a sealed subclass are not included, and a class that isn't sealed yields an empty
        // list.
        return BaseFlagSetting::class.sealedSubclasses
    }

    /**
     * Provides a new instance of [FlagOverridesSettings].
     *
     * @return A new instance of [FlagOverridesSettings].
     */
    @Provides
    @Singleton
    fun provideFlagOverridesSettings(): FlagOverridesSettings = FlagOverridesSettings()

    /**
     * Provides the [InAppReviewConfigProvider] to the dependency graph.
     *
     * @param configurationRepository The repository for app configuration data.
     * @param triggerProviders A set of all available in-app review trigger providers.
     * @param triggerConfigProviders A set of all available in-app review trigger configuration providers.
     */
    @Provides
    @Singleton
    fun provideInAppReviewConfigProvider(
        configurationRepository: ConfigurationRepository,
        triggerProviders: Set<@JvmSuppressWildcards InAppReviewTrigger>,
        triggerConfigProviders: Set<@JvmSuppressWildcards InAppReviewTriggerConfig>,
    ): InAppReviewConfigProvider = InAppReviewConfigProviderImpl(
        Dispatchers.IO,
        configurationRepository,
        triggerProviders,
        triggerConfigProviders,
    )

    @Provides
    @Singleton
    fun provideInAppUpdatesConfigProvider(configurationRepository: ConfigurationRepository): InAppUpdatesConfigProvider = InAppUpdatesConfigProviderImpl(configurationRepository, Dispatchers.IO)

    /**
     * Provides a singleton instance of [InAppMessageInterface].
     *
     * @param appConfig The application configuration.
     * @param configurationRepository The repository that provides app configuration.
     */
    @Provides
    @Singleton
    fun provideInAppMessageManager(
        appConfig: AppConfigInterface,
        configurationRepository: ConfigurationRepository,
    ): InAppMessageInterface = InAppMessageManager(
        appConfig,
        configurationRepository,
        Dispatchers.IO,
    )

    /**
     * Provides a singleton instance of [PlayerUpNextProvider].
     *
     * @param playoutService The service for playout-related API calls.
     * @param deviceInfoProvider Provides device-specific information.
     * @param adUrlProvider Provider for ad URLs.
     * @param bookmarkManager Manages user bookmarks.
     * @param configurationRepository Provides app configurationdata.
     * @param geekModeAppInfoProvider Provides information for geek mode.
     * @param slugLookupManager Interface for looking up slugs.
     * @param drmRepository Repository for handling DRM.
     * @return A [PlayerUpNextProvider] instance.
     */
    @Provides
    @Singleton
    fun provideUpNextProvider(
        playoutService: PlayoutService,
        deviceInfoProvider: DeviceInfoProvider,
        adUrlProvider: AdUrlProviderInterface?,
        bookmarkManager: BookmarkInterface,
        configurationRepository: ConfigurationRepository,
        geekModeAppInfoProvider: GeekModeAppInfoProvider,
        slugLookupManager: SlugLookupInterface,
        drmRepository: DrmRepository,
    ): PlayerUpNextProvider = PlayerUpNextProvider(
        playoutService,
        adUrlProvider,
        bookmarkManager,
        configurationRepository,
        deviceInfoProvider,
        slugLookupManager,
        drmRepository,
        geekModeAppInfoProvider,
    )

    @Provides
    @Singleton
    fun provideLinearMetadataManager(appScope: AppScope, scheduleCheckerFactory: ScheduleCheckerFactory): Startable = PlayerLinearMetadataManager(appScope(), scheduleCheckerFactory)

    /**
     * Provides a singleton [LoggerRepository].
     *
     * @param context The application context.
     * @param appScope The application-level coroutine scope.
     * @return The [LoggerRepository] instance.
     */
    @Provides
    @Singleton
    fun provideLoggerRepository(
        @ApplicationContext context: Context,
        appScope: AppScope,
    ): LoggerRepository = LoggerRepositoryImpl(context, appScope)

    @Provides
    @Singleton
    fun provideLowEndDeviceManager(
        @ApplicationContext context: Context,
        deviceInfoProvider: DeviceInfoProvider,
        configurationRepository: ConfigurationRepository,
        appScope: AppScope,
    ): LowEndDeviceInterface = LowEndDeviceManager(context, deviceInfoProvider, configurationRepository, appScope())

    /**
     * Provides a singleton instance of [ModuleTrackingEnabledProvider].
     *
     * A developer override wins; otherwise module tracking is enabled on TV devices when the flag allows it.
     *
     * @param appConfig provider for application configuration data.
     * @param deviceInfoProvider Device compatibility and information service.
     * @return An implementation of [ModuleTrackingEnabledProvider].
     */
    @Provides
    @Singleton
    fun provideModuleTrackingEnabledProvider(
        appConfig: AppConfigInterface,
        deviceInfoProvider: DeviceInfoProvider,
    ): ModuleTrackingEnabledProvider = ModuleTrackingEnabledProvider {
        // Resolution order: a developer override of ENABLED or DISABLED wins outright. With no
        // override (null, which includes a flow that completes without emitting), tracking is on
        // only for TV devices whose flag reads true. Non-TV devices are always off unless an
        // override enables them.
        val flag = ModuleTrackingOption
        // runBlocking holds the calling thread until the first override value arrives. This
        // happens on every call of the provider, not once at injection.
        val devOverride = runBlocking { appConfig.selectedModuleTrackingOption().firstOrNull() }
        when (devOverride) {
            FeatureState.ENABLED -> true
            FeatureState.DISABLED -> false
            // The && short-circuits, so the flag is never read on non-TV devices.
            null -> deviceInfoProvider.isTv() &&
                FeatureFlagRegistry.provider().getValue(flag, Boolean.serializer())
        }
    }

    /**
     * Provides a singleton instance of [ModuleTrackingFlushIntervalProvider].
     *
     * A non-zero developer override wins over the flag value.
     *
     * @param appConfig Provider for application configuration data.
     * @return An instance of [ModuleTrackingFlushIntervalProvider].
     */
    @Provides
    @Singleton
    fun provideModuleTrackingFlushIntervalProvider(appConfig: AppConfigInterface): ModuleTrackingFlushIntervalProvider = ModuleTrackingFlushIntervalProvider {
        // This blocks the calling thread until the first override value arrives, on every call of
        // the provider.
        val devOverride = runBlocking { appConfig.selectedModuleTrackingFlushInterval().firstOrNull() }
        // Zero counts as no override. For example, an override of 0 falls back to the flag value,
        // while an override of 30000 returns 30000.
        if (devOverride != null && devOverride != 0L) {
            devOverride
        } else {
            (FeatureFlagRegistry.provider().getValue(ModuleTrackingFlushIntervalFlag, Long.serializer()) as Number).toLong()
        }
    }

    /**
     * Provides a singleton instance of [ModuleTrackingScheduler].
     *
     * @param enabledProvider Provider for checking if module tracking is enabled.
     * @param flushIntervalProvider Provider for the module tracking flush interval.
     * @param processor Handles the processing of module tracking events.
     * @param dispatcherProvider Provider for coroutine dispatchers.
     * @return An instance of [ModuleTrackingScheduler].
     */
    @Provides
    @Singleton
    fun provideModuleTrackingScheduler(
        enabledProvider: ModuleTrackingEnabledProvider,
        flushIntervalProvider: ModuleTrackingFlushIntervalProvider,
        processor: ModuleTrackingEventProcessor,
        dispatcherProvider: DispatcherProvider,
    ): ModuleTrackingScheduler = ModuleTrackingScheduler(
        enabledProvider,
        flushIntervalProvider,
        processor,
        CoroutinesModule.distinctValues(FeatureFlagRegistry.provider().observe(ModuleTrackingOption, Boolean.serializer())),
        CoroutineScope(SupervisorJob() + Dispatchers.IO + CoroutineName("ModuleTrackingScheduler")),
    )

    /**
     * Provides a singleton instance of [OkHttpClient].
     *
     * @param context The application context.
     */
    @Provides
    @Singleton
    fun provideNetworkClient(@ApplicationContext context: Context): OkHttpClient = CacheConfig(
        context,
        listOf(HttpLoggingInterceptor()),
    )

    /**
     * Builds the one OkHttpClient that is also exposed as Call.Factory and WebSocket.Factory.
     * Application interceptors run in the order they are added: logging first, then the
     * contributed set, then OkHttpInterceptor. Logging therefore sees each request before any of
     * the others change it. Network interceptors run only when a request actually reaches the
     * network, not when OkHttp serves a response from its cache.
     */
    @Provides
    @Singleton
    fun provideOkHttpClient(
        httpClientProvider: HttpClient,
        appInterceptors: Set<@JvmSuppressWildcards Interceptor>,
        @Named("network") networkInterceptors: Set<@JvmSuppressWildcards Interceptor>,
    ): OkHttpClient {
        // Precondition: the HttpClient binding must be an HttpClientWrapper. Any other
        // implementation makes this cast throw ClassCastException, and then no client can be
        // built.
        val httpClientWrapper = httpClientProvider as HttpClientWrapper
        // A fresh OkHttpConfig collects the contributed interceptors, and its defaults supply the
        // timeouts and log level used below.
        val okHttpConfig = OkHttpConfig()
        okHttpConfig.interceptors.addAll(appInterceptors.toTypedArray())
        okHttpConfig.networkInterceptors.addAll(networkInterceptors.toTypedArray())

        // Starting from the wrapper's config keeps its settings. The three timeouts set next
        // replace whatever values it already had.
        val builder = httpClientWrapper.config.newBuilder()
        builder.connectTimeout(okHttpConfig.connectTimeout.toJavaDuration())
        builder.readTimeout(okHttpConfig.readTimeout.toJavaDuration())
        builder.writeTimeout(okHttpConfig.writeTimeout.toJavaDuration())
        val logLevel = okHttpConfig.logLevel
        // The logging interceptor is added only for a level other than NONE, so no idle logger
        // sits in the chain when logging is off.
        if (logLevel != HttpLoggingInterceptor.Level.NONE) {
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.setLevel(logLevel)
            builder.addInterceptor(loggingInterceptor)
        }
        for (interceptor in okHttpConfig.interceptors) {
            builder.addInterceptor(interceptor)
        }
        // It is added after the contributed interceptors, so it is the innermost application
        // interceptor. It sees requests last and responses first.
        builder.addInterceptor(OkHttpInterceptor(InterceptorDelegate()))
        for (interceptor in okHttpConfig.networkInterceptors) {
            builder.addNetworkInterceptor(interceptor)
        }
        // The wrapper's response cache serves every call made through this client, including calls
        // made through the Call.Factory and WebSocket.Factory bindings.
        builder.cache(httpClientWrapper.httpCache.value)
        return builder.build()
    }

    /**
     * The flag read is passed as a lambda, so each call re-reads the flag instead of freezing its
     * value at injection.
     */
    @Provides
    @Singleton
    fun providePlayerConfig(): PlayerConfig {
        val flag = PlayerConfigSource
        return PlayerConfig(
            { FeatureFlagRegistry.provider().getValue(flag, Boolean.serializer()) },
            { 1.7777778f },
        )
    }

    @Provides
    @Singleton
    fun providePlayerControlVisibilityManagerFactory(
        @ApplicationContext context: Context,
    ): PlayerControlVisibilityManagerFactory = DtvPlayerControlVisibilityManagerFactory(context)

    /**
     * Provides a singleton instance of [PlayerCornerBug].
     *
     * @param playoutService The service for playout-related API calls.
     * @return An instance of [PlayerCornerBug].
     */
    @Provides
    @Singleton
    fun providePlayerCornerBug(
        playoutService: PlayoutService,
    ): PlayerCornerBug = PlayerCornerBugManager(playoutService)

    @Provides
    @Singleton
    fun providePlayerMaturityRatingMetadata(
        @ApplicationContext context: Context,
    ): PlayerMaturityRatingMetadata {
        return MaturityRatingMetadataProvider(context)
    }

    /**
     * The same lifetime rule applies as for the details handler: the player route pattern is fixed
     * by the brand selected when the handler set is built.
     */
    @Provides
    @IntoSet
    fun providePlayerRouteHandler(brandSwitcher: BrandSwitcherInterface): RouteHandler {
        val playerRoutePattern = with(brandSwitcher) {
            selectedBrand.brand.brandDeepLinkRoutes.playerRoutePattern
        }
        return PlayerRouteHandler(playerRoutePattern)
    }

    @Provides
    @Singleton
    fun providePlayerUpNextManager(
        playerUpNextProvider: PlayerUpNextProvider,
    ): PlayerUpNextManager2 {
        return PlayerUpNextManager(playerUpNextProvider)
    }

    /**
     * Provides a singleton instance of [PlayoutService].
     *
     * @param deviceConfig Holds device configuration data.
     * @param retrofitApi The Retrofit API instance.
     * @param territoryRepository Repository for territory data.
     * @return The [PlayoutService] instance.
     */
    @Provides
    @Singleton
    fun providePlayoutService(
        deviceConfig: DeviceConfig,
        retrofitApi: RetrofitApi,
        territoryRepository: TerritoryRepository,
    ): PlayoutService {
        // The device values are read once, so the service keeps the platform, category, language
        // and country that were in effect at first injection.
        val platformId = deviceConfig.platformId
        val deviceCategory = deviceConfig.deviceCategory
        val language = deviceConfig.language
        val country = deviceConfig.country
        return VideoApiClient(
            PlayoutServiceModel(
                "https://localhost/",
                hlsBaseUrl = "https://localhost/",
                countryCode = country,
                locale = language,
                namespace = "default",
                platformId = platformId,
                deviceCategory = deviceCategory,
                group = null,
            ),
            retrofitApi,
            territoryRepository,
        )
    }

    /**
     * Provides a singleton instance of [PollingManagerFactoryInterface].
     *
     * @return a new instance of [PollingManagerFactoryInterface].
     */
    @Provides
    @Singleton
    fun providePollingManagerFactory(): PollingManagerFactoryInterface = PollingManageFactory()

    @Provides
    @Singleton
    fun provideProductPagingDataFlowBuilder(
        apiClient: ApiClient2,
        configurationRepository: ConfigurationRepository,
    ): ProductPagingDataFlowBuilder {
        return DefaultProductPagingDataFlowBuilder(apiClient, configurationRepository)
    }

    /**
     * Provides a singleton instance of [RemoteConfigSettings].
     *
     * @param deviceInfoProvider Device compatibility and information service.
     * @return A [RemoteConfigSettings] instance.
     */
    @Provides
    @Singleton
    fun provideRemoteConfigSettings(deviceInfoProvider: DeviceInfoProvider): RemoteConfigSettings = RemoteConfigSettings(
        mapOf(
            CUSTOM_SIGNAL_BUILD_TYPE to "release",
            CUSTOM_SIGNAL_ANALYTICS_PLATFORM_TYPE to deviceInfoProvider.analyticsPlatformType(),
            CUSTOM_SIGNAL_DEVICE_TYPE to when (deviceInfoProvider.deviceType) {
                // The when has no else branch, so adding a DeviceType value stops this from
                // compiling until the new value is mapped.
                DeviceType.TABLET,
                DeviceType.TV,
                DeviceType.MOBILE,
                -> deviceInfoProvider.deviceType.name.lowercase()
                // XR and HORIZON_OS are reported as "tablet", so they carry the same device_type
                // signal as tablets.
                DeviceType.XR, DeviceType.HORIZON_OS -> DeviceType.TABLET.name.lowercase()
            },
        ),
    )

    /**
     * Every RouteHandler contributed to the set is registered. With the providers in this module,
     * that includes at least the details and player handlers.
     */
    @Provides
    @Singleton
    fun provideRouteManager(routeHandlers: Set<@JvmSuppressWildcards RouteHandler>): RouteInterface = RouteManager().apply {
        addHandlers { handlers ->
            for (handler in routeHandlers) {
                handlers.add(handler)
            }
        }
    }

    /**
     * Provides a singleton instance of [SIGamingSDKInterface].
     *
     * @param appContext Application context.
     * @param appConfigManager Provider for application configuration data.
     * @param accountManager Repository for the current user account.
     * @return A [SIGamingSDKInterface] instance.
     */
    @Provides
    @Singleton
    fun provideSIGamingSDKInterface(
        @ApplicationContext appContext: Context,
        appConfigManager: AppConfigInterface,
        accountManager: AccountManager,
    ): SIGamingSDKInterface = SIGamingManager(appContext, appConfigManager, accountManager)

    @Provides
    @Singleton
    fun provideScheduleCheckerFactory(
        playoutService: PlayoutService,
    ): ScheduleCheckerFactory {
        // Each call creates a new ScheduleChecker for the given id. Nothing is cached per id.
        return ScheduleCheckerFactory { id -> ScheduleChecker(playoutService, id) }
    }

    @Provides
    @Singleton
    fun provideScreenManager(
        @ApplicationContext appContext: Context,
        appScope: AppScope,
        cache: CacheInterface,
        dataStoreApi: DataStoreApi,
        apiClient: ApiClient2,
        railRepository: RailSource,
        playoutService: PlayoutService,
        imageFetcher: ImageFetcherInterface,
        pollingManagerFactory: PollingManagerFactoryInterface,
        appSetupManager: AppSetupInterface,
        bookmarkManager: BookmarkInterface,
        historyManager: HistoryInterface,
        accountManager: AccountManager,
        appConfigManager: AppConfigInterface,
        uuidManager: UuidInterface,
        favoriteRepository: FavoriteRepository,
        productRepository: ProductRepository2,
        favoriteProductCache: FavoriteProductCache,
        favoritesAvailability: FavoritesAvailability,
        ageBandRepository: AgeBandRepository,
        deviceInfoProvider: DeviceInfoProvider,
        lowEndDeviceManager: LowEndDeviceInterface,
        territoryRepository: TerritoryRepository,
    ): ScreenDataInterface {
        // The WorkManager instance is fetched once from the application context when the manager
        // is created.
        return ScreenDataManager(
            appScope(),
            cache,
            appContext,
            dataStoreApi,
            apiClient,
            railRepository,
            playoutService,
            imageFetcher,
            pollingManagerFactory,
            appSetupManager,
            bookmarkManager,
            historyManager,
            accountManager,
            appConfigManager,
            uuidManager,
            favoriteRepository,
            productRepository,
            favoriteProductCache,
            favoritesAvailability,
            ageBandRepository,
            deviceInfoProvider,
            lowEndDeviceManager,
            WorkManager.getInstance(appContext),
            territoryRepository,
        )
    }

    /**
     * Provides a singleton instance of [SlugLookupManager].
     *
     * @param apiClient The API client used to make network requests.
     * @param cacheManager The cache manager used to store and retrieve cached data.
     * @return An implementation of [SlugLookupInterface].
     */
    @Provides
    @Singleton
    fun provideSlugLookupManager(
        apiClient: ApiClient2,
        cacheManager: CacheInterface,
    ): SlugLookupInterface = SlugLookupManager(apiClient, cacheManager)

    /**
     * Holds the theme of current Brand
     */
    @Provides
    @Singleton
    fun provideThemeManager(brandSwitcher: BrandSwitcherInterface): ThemeInterface = with(brandSwitcher) { selectedBrand.brand.brandTheme }

    /**
     * This is contributed to the network interceptor set, while the Datadog interceptor goes to
     * the application set, so the client receives both. Its host map and sampling are built the
     * same way.
     */
    @Provides
    @IntoSet
    @Named("network")
    fun provideTracingInterceptor(clientAppDataModel: ClientAppDataModel): Interceptor {
        val tracedHosts = clientAppDataModel.firstPartyHosts
            .associateWith { setOf(TracingHeaderType.DATADOG, TracingHeaderType.TRACECONTEXT) }
        return TracingInterceptor.Builder(tracedHosts)
            .setTraceSampleRate(100f)
            .setTraceContextInjection(TraceContextInjection.SAMPLED)
            .build()
    }

    /**
     * There is a single cache instance, shared by the channel manager and the program manager
     * below.
     */
    @Provides
    @Singleton
    fun provideTvInputServiceChannelImageCacheManger(): TvInputServiceChannelImageCacheInterface = TvInputServiceChannelImageCacheManager()

    @Provides
    @Singleton
    fun provideTvInputServiceChannelManager(
        @ApplicationContext appContext: Context,
        railRepository: RailSource,
        deeplinkConfiguration: LiveTvDeeplinkInterface,
        playoutServiceManager: PlayoutService,
        channelImageCache: TvInputServiceChannelImageCacheInterface,
    ): TvInputServiceChannelInterface = TvInputServiceChannelManager(
        appContext,
        railRepository,
        deeplinkConfiguration,
        playoutServiceManager,
        channelImageCache,
        Dispatchers.IO,
    )

    @Provides
    @Singleton
    fun provideTvInputServiceConfigurationManager(
        cacheManager: CacheInterface,
        appSetupManager: AppSetupInterface,
    ): TvInputServiceConfigurationInterface = TvInputServiceConfigurationManager(
        cacheManager,
        appSetupManager,
    )

    /**
     * Provides the singleton [TvInputServiceProgramInterface].
     *
     * @param appContext The application context.
     * @param apiClient The client for API calls.
     * @param channelImageCache The interface for caching channel images.
     * @return A new instance of [TvInputServiceProgramManager].
     */
    @Provides
    @Singleton
    fun provideTvInputServiceProgramManager(
        @ApplicationContext appContext: Context,
        apiClient: ApiClient2,
        channelImageCache: TvInputServiceChannelImageCacheInterface,
    ): TvInputServiceProgramInterface = TvInputServiceProgramManager(
        appContext,
        apiClient,
        channelImageCache,
        Dispatchers.IO,
    )

    /**
     * isTv is evaluated once here and passed in as a plain Boolean.
     */
    @Provides
    @Singleton
    fun provideTvRecommendationsTerritoryRefresher(
        territoryRepository: TerritoryRepository,
        cacheManager: CacheInterface,
        contentPersonalizationEnqueue: ContentPersonalizationEnqueue,
        deviceInfoProvider: DeviceInfoProvider,
        appScope: AppScope,
    ): TvRecommendationsTerritoryRefresher = TvRecommendationsTerritoryRefresher(
        territoryRepository,
        cacheManager,
        contentPersonalizationEnqueue,
        deviceInfoProvider.isTv(),
        appScope(),
    )

    @Provides
    @Singleton
    fun provideUuidManager(): UuidInterface = UuidManager()

    @Provides
    @Singleton
    fun provideVideoCapabilityProvider(
        @ApplicationContext context: Context,
        codecRepository: CodecRepository,
        json: Json,
    ): VideoCapabilityProvider = DefaultVideoCapabilityProvider(context, codecRepository, json, Dispatchers.IO)

    @Provides
    @Singleton
    fun provideVideoPlaybackRepository(): VideoPlaybackMonitor = VideoPlaybackMonitorImpl(Dispatchers.IO)

    @Provides
    @Singleton
    fun provideVskMediaPlaybackInterface(@ApplicationContext appContext: Context): VskMediaDeeplinkLauncherInterface = VskMediaDeeplinkLauncherManager(appContext, Dispatchers.IO)

    @Provides
    @Singleton
    fun provideVskSearchDeeplinkLauncherInterface(@ApplicationContext appContext: Context): VskSearchDeeplinkLauncherInterface = VskSearchDeeplinkLauncherManager(appContext)

    @Provides
    @Singleton
    fun provideWatchNextRecommendationPolicy(): WatchNextRecommendationPolicy = WatchNextRecommendationPolicyManager()

    /**
     * WebSockets come from the same OkHttpClient, so they share its interceptors and connection
     * pool with ordinary calls.
     */
    @Provides
    @Singleton
    fun provideWebSocketFactory(okHttpClient: OkHttpClient): WebSocket.Factory = okHttpClient

    interface EntryPointProvider {
        val brandSwitcher: BrandSwitcherInterface
    }
}
