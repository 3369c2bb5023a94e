/*
 * Builds and holds the application's singleton object graph. The constructor stores the context
 * module, then runs three initialize passes that fill the provider fields. Most fields get a
 * ProviderFactory for a numbered case, wrapped in DoubleCheck so the first get() builds the object
 * and later calls return that same object. Alias fields point at a provider that already exists,
 * and initialize3 adds bindings made by lambdas that read other fields only when first asked. The
 * overriding methods at the end are the entry points: each reads one of these fields or wraps them
 * in a small new object (worker factory, interceptors, child component builders).
 */
package unnamed;

import androidx.media3.exoplayer.drm.DefaultDrmSessionManagerProvider;
import androidx.work.ListenableWorker;

import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;
import dagger.internal.SingleCheck;

import java.util.Collections;

import kotlinx.coroutines.Dispatchers;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import rbak.dtv.foundation.android.core.AppScope;
import java.util.Map;
import java.util.Set;

import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.DirectiveProcessorInterface;
import rbak.dtv.foundation.android.amazon.catalog.launcher.interfaces.CatalogLauncherConfigurationInterface;
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceConfigurationInterface;
import rbak.dtv.foundation.android.interfaces.AppConfigInterface;
import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface;
import rbak.dtv.foundation.android.interfaces.BrazeInterface;
import rbak.dtv.foundation.android.interfaces.CacheInterface;
import rbak.dtv.foundation.android.interfaces.ConsentInterface;
import rbak.dtv.foundation.android.interfaces.InAppMessageInterface;
import rbak.dtv.foundation.android.interfaces.LowEndDeviceInterface;
import rbak.dtv.foundation.android.interfaces.RouteInterface;
import rbak.dtv.foundation.android.interfaces.ScreenDataInterface;
import rbak.dtv.foundation.android.managers.InteractionTracker;
import rbak.dtv.foundation.android.recommendation.ContentRecommendationRepository;
import rbak.dtv.foundation.android.recommendation.ContentRecommendationWorker;
import rbak.dtv.foundation.android.recommendation.ContentRecommendationWorker_AssistedFactory_Impl;
import rbak.dtv.foundation.android.recommendation.ContentRecommendationWorker_Factory;
import rbak.dtv.api.android.impl.work.FavoriteSyncWorker;
import rbak.account.worker.CredentialWorker;
import androidx.hilt.work.WorkerAssistedFactory;
import java.util.HashMap;

/**
 * The singleton component (Dagger's SingletonCImpl for the application). Each binding is a field holding the
 * component's switching provider, {@link ProviderFactory}, for the binding's index, wrapped in DoubleCheck so the
 * application shares one instance. Where use sites name one binding differently, every name is a field holding the
 * same provider object. A binding's index is the number the initialize methods hand {@code new ProviderFactory(this, N)},
 * and the case of that number in ProviderFactory builds it.
 * ProviderSource and SingletonComponentImpl are other names of this class.
 */
public final class ApplicationComponentImpl extends ApplicationComponent {
  /**
   * Supplies the application Context to the DevSettingsStore lambda in initialize3. It is assigned
   * before the initialize passes so that lambda can rely on it when it runs.
   */
  public final ApplicationContextModule applicationContextModule;

  /**
   * Points back at this object, so code that asks for the singleton component through this field
   * reaches the same instance that owns every provider below.
   */
  public final ApplicationComponentImpl singletonComponent = this;

  /**
   * Built by case 0. Raw-typed fields like this one return Object from get(), which is why the
   * lambdas in initialize3 and the entry-point methods cast what they read.
   */
  public Provider bandwidthMeterProvider;
  public Provider appScopeProvider;
  public Provider imageLoaderProvider;
  public Provider lowEndDeviceProvider;
  /**
   * A typed second name for the case 3 provider (lowEndDeviceProvider). Both names hold the same
   * object, so they return one shared instance.
   */
  public Provider<LowEndDeviceInterface> lowEndDeviceManagerInterfaceProvider;
  public Provider deviceFormFactorProvider;
  /**
   * A typed second name for the case 4 provider, which deviceFormFactorProvider and
   * deviceInfoProviderProvider also hold. getDeviceInfoProvider reads it.
   */
  public Provider<DeviceInfoProvider> deviceInfoProvider;
  public Provider deviceInfoProviderProvider;
  public Provider configurationRepositoryProvider;
  public Provider apiServiceFactoryProvider;
  public Provider callFactoryProvider;
  public Provider httpClientProvider;
  public Provider httpCacheProvider;
  /**
   * Case 10, shared under three names (this one, accountManagerImplProvider, accountManager).
   * AuthHeaderInterceptor reaches it lazily. The pending action handler and both worker factories
   * in initialize3 read it for the signed-in account.
   */
  public Provider<AccountManager> accountManagerProvider;
  public Provider accountManagerImplProvider;
  public Provider accountManager;
  /**
   * Case 11. Unlike its neighbours it is not wrapped in DoubleCheck, so each get() asks the
   * factory again instead of returning a kept instance.
   */
  public Provider accountStorageProvider;
  /**
   * Case 12 under its AgeBandRepository type; ageBandRepositoryProvider is a second name for the
   * same provider. AgeBandInterceptor reads a repository of this type for the age_band query
   * parameter.
   */
  public Provider<AgeBandRepository> userStateManagerProvider;
  public Provider ageBandRepositoryProvider;
  public Provider userDataStoreProvider;
  public Provider sessionRepositoryProvider;
  public Provider sessionRepositoryImplProvider;
  public Provider userPreferencesProvider;
  public Provider keyValueStoreProvider;
  public Provider dataStoreApiProvider;
  public Provider videoCapabilityProvider;
  public Provider codecRepositoryProvider;
  public Provider clientInfoRepositoryProvider;
  /**
   * A typed name for the case 20 provider (clientInfoRepositoryProvider), so the environment
   * manager and the client info repository are one object.
   */
  public Provider<EnvironmentManager> environmentManagerProvider;
  public Provider clientInfoSourceProvider;
  public Provider appVersionInfoProvider;
  public Provider localeInfoProvider;
  public Provider accountInfoProvider;
  public Provider deviceIdSourceProvider;
  /**
   * A typed name for the case 25 provider (deviceIdSourceProvider), so both names give the same
   * instance.
   */
  public Provider<AccountabilityRepository> accountabilityRepositoryProvider;
  public Provider deviceIdStoreProvider;
  public Provider clientAppDataModelProvider;
  /**
   * Case 28, also held as appConfigManagerProvider.
   */
  public Provider<AppConfigInterface> appConfigProvider;
  public Provider appConfigManagerProvider;
  public Provider uuidProvider;
  public Provider chromecastWrapperProvider;
  /**
   * Case 31. Its getTerritoryEventsFlow feeds the RefreshSignalSource of the configuration
   * refresher in initialize3, so each territory event there asks for a configuration reload.
   */
  public Provider<TerritoryRepository> territoryRepositoryProvider;
  public Provider<EntitlementRepository> entitlementRepositoryProvider;
  public Provider entitlementConfigProvider;
  /**
   * Case 34. getBrandSwitcher returns its instance, and videoTypeIconProviderProvider reads the
   * selected brand from it each time that provider is called.
   */
  public Provider<BrandSwitcherInterface> brandSwitcherProvider;
  public Provider cacheProvider;
  /**
   * A typed name for the case 35 provider (cacheProvider). The configuration refresher stores each
   * fetched configuration into that cache.
   */
  public Provider<CacheInterface> cacheManagerProvider;
  public Provider networkClientProvider;
  public Provider brandTypesProvider;
  public Provider defaultBrandTypeProvider;
  public Provider additionalBrandTypesProvider;
  public Provider requestParamsProvider;
  public Provider consentProvider;
  public Provider<ConsentInterface> consentManagerProvider;
  public Provider consentStorageProvider;
  public Provider strictlyNecessaryInitializerProvider;
  public Provider deviceSdkInitializerProvider;
  public Provider extraSdkInitializersProvider;
  public Provider datadogInitializerProvider;
  public Provider datadogProvider;
  public Provider customAttrsProvider;
  public Provider brazeInitializerProvider;
  public Provider brazeProvider;
  public Provider<BrazeInterface> brazeManagerProvider;
  public Provider brazeApiProvider;
  public Provider inAppPurchaseApiProvider;
  public Provider crashlyticsSetInitializerProvider;
  public Provider crashlyticsInitializerProvider;
  public Provider rbakAnalyticsInitializerProvider;
  public Provider analyticsConfigProvider;
  public Provider analyticsLogListenerProvider;
  public Provider personalizationConsentProvider;
  public Provider chromecastManagerProvider;
  public Provider castSessionStoreProvider;
  public Provider castContextHolderProvider;
  public Provider authInfoProvider;
  public Provider personalizationSyncProvider;
  public Provider connectivityMonitorProvider;
  /**
   * A typed name for the case 62 provider (connectivityMonitorProvider); stateProviderProvider is
   * a third name for it.
   */
  public Provider<NetworkMonitor> networkMonitorInterfaceProvider;
  public Provider stateProviderProvider;
  public Provider tvRecommendationsTerritoryRefresherProvider;
  public Provider contentPersonalizationEnqueueProvider;
  public Provider analyticsInterfaceProvider;
  /**
   * A typed name for the case 65 provider (analyticsInterfaceProvider), which
   * analyticsEventSinkProvider and eventTrackerProvider also hold. UserActionsRepository is built
   * on it.
   */
  public Provider<AnalyticsApi> analyticsApiProvider;
  public Provider analyticsEventSinkProvider;
  public Provider<AnalyticsApi> eventTrackerProvider;
  public Provider analyticsDeviceContextProvider;
  public Provider analyticsSessionProvider;
  /**
   * A typed name for the case 67 provider (analyticsSessionProvider), so the interaction tracker
   * and the analytics session are one instance.
   */
  public Provider<InteractionTracker> interactionTrackerProvider;
  public Provider analyticsCompanionLoggingProvider;
  public Provider analyticsPolicyProvider;
  public Provider moduleTrackingApiProvider;
  public Provider feedSettingsProvider;
  public Provider moduleTrackingRecorderProvider;
  public Provider moduleTrackingEventStoreProvider;
  public Provider moduleTrackingDaoProvider;
  public Provider databaseProvider;
  public Provider moduleContextStoreProvider;
  public Provider moduleTrackingOutboxProvider;
  public Provider moduleTrackingScopeProvider;
  public Provider moduleTrackingEnabledProvider;
  public Provider featureFlagManagerProvider;
  public Provider flagManagerProvider;
  public Provider defaultValueProviderProvider;
  public Provider remoteFlagRepositoryProvider;
  public Provider firebaseRemoteConfigProvider;
  public Provider remoteConfigSettingsProvider;
  public Provider featureFlagTypesProvider;
  public Provider featureFlagsProvider;
  public Provider configPropertiesTypesProvider;
  public Provider configPropertiesProvider;
  public Provider flagOverridesProvider;
  public Provider flagOverridesSettingsProvider;
  public Provider moduleTrackingSchedulerProvider;
  public Provider moduleTrackingFlushIntervalProvider;
  public Provider molStateHolderProvider;
  public Provider molEventHolderProvider;
  public Provider localAssetRepositoryProvider;
  public Provider localAssetLoaderProvider;
  public Provider localFileStoreProvider;
  public Provider assetDownloaderProvider;
  public Provider componentFactoryProvider;
  public Provider componentProvider;
  public Provider componentProvider2;
  public Provider dateTimeProvider;
  public Provider componentBridgeProvider;
  public Provider screenDataProvider;
  public Provider screenDataInterface;
  /**
   * Case 101. catalogRepositoryProvider holds the same provider.
   */
  public Provider apiClientProvider;
  public Provider catalogRepositoryProvider;
  public Provider authApiProvider;
  /**
   * Case 105: the RailMapper built by AppModuleProviders.provideChannelContentRepository, a
   * DynamicProductRepository whose service is created for the base url of the current API
   * settings. railMapper and eventRepositoryProvider are further names for it.
   */
  public Provider railMapperProvider;
  public Provider railMapper;
  public Provider eventRepositoryProvider;
  /**
   * Case 104: the ApiFetcher, a SeedingRepository over the content API, also named
   * apiFetcherProvider. The rail cache of case 103 takes this shared instance as its collections
   * fetcher.
   */
  public Provider channelListRepositoryProvider;
  public Provider apiFetcherProvider;
  /**
   * Case 103: the RailCache that AppModuleProviders builds from the product repository (106), the
   * dynamic rails (105), the collections fetcher (104) and the configuration repository.
   * queryDefaults is another name for it.
   */
  public Provider channelRepositoryProvider;
  public Provider queryDefaults;
  /**
   * Case 106: a ProductRepository with its own SeedingRepository, separate from the case 104
   * instance. Case 103 casts it to ProductRepository, so whatever case 106 returns has to stay
   * that class.
   */
  public Provider cmsRepositoryProvider;
  public Provider productRepository;
  public Provider apiBaseConfigProvider;
  public Provider userContentRepositoryProvider;
  /**
   * Case 108, also named playoutRepositoryProvider. playoutService() returns its instance.
   */
  public Provider playoutServiceProvider;
  public Provider playoutRepositoryProvider;
  public Provider deviceConfigProvider;
  public Provider imageFetcherProvider;
  public Provider pollingManagerFactoryProvider;
  public Provider appSetupProvider;
  public Provider inAppMessagingProvider;
  public Provider subscriptionManagerProvider;
  public Provider inAppMessagingImplProvider;
  public Provider billingPurchaseManagerProvider;
  public Provider inAppMessagingStoreProvider;
  public Provider parentalControlRepositoryProvider;
  public Provider bookmarkRepositoryProvider;
  public Provider bookmarksApiClientProvider;
  public Provider bookmarkSocketClientProvider;
  public Provider webSocketFactoryProvider;
  public Provider historyRepositoryProvider;
  /**
   * Case 121, also named gamingSdkProvider.
   */
  public Provider siGamingSdkProvider;
  public Provider gamingSdkProvider;
  public Provider startupTrackerProvider;
  public Provider analyticsListenerProvider;
  public Provider startupPhaseTrackerProvider;
  public Provider startupClockProvider;
  public Provider startupMetricsProvider;
  public Provider sdkInitializerRunnerProvider;
  public Provider bookmarkProvider;
  public Provider historyProvider;
  public Provider favoritesRepositoryProvider;
  public Provider favoriteRepository;
  public Provider favoritesAvailabilityProvider;
  public Provider favoritesAvailability;
  public Provider directiveProcessorProvider;
  public Provider keystrokeDirectiveHandlerProvider;
  public Provider searchAndPlayDirectiveHandlerProvider;
  public Provider vskMediaDeeplinkLauncherProvider;
  public Provider searchAndDisplayDirectiveHandlerProvider;
  public Provider vskSearchDeeplinkLauncherProvider;
  public Provider searchQueryUpdaterProvider;
  public Provider vskSearchQueryManagerProvider;
  public Provider playbackControllerDirectiveHandlerProvider;
  public Provider playbackCommandEmitterProvider;
  public Provider playbackCommandManagerProvider;
  public Provider catalogLauncherConfigurationProvider;
  /**
   * Case 143 under its interface type; getTvInputServiceConfigurationManager returns it without a
   * cast.
   */
  public Provider<TvInputServiceConfigurationInterface> tvInputServiceConfigurationInterfaceProvider;
  public Provider contentRecommendationRepositoryProvider;
  public Provider contentRecommendationProvider;
  public Provider liveTvDeeplinkProvider;
  public Provider themeProvider;
  public Provider playbackStateMonitorProvider;
  public Provider clientLifecycleObserverProvider;
  public Provider playerFactoryProvider;
  public Provider playerControllerProvider;
  public Provider playerCapabilitiesProvider;
  public Provider playerNetworkConfigProvider;
  public Provider playerEventBusProvider;
  public Provider mediaSourceBuilderProvider;
  public Provider mediaSourceFactoryProvider;
  public Provider playerContextHolderProvider;
  public Provider adsLoaderProvider;
  public Provider playerRequestInterceptorProvider;
  public Provider playerHttpClientProvider;
  public Provider drmRepositoryProvider;
  public Provider adTagProvider;
  public Provider playerConfigProvider;
  public Provider playerJsonProvider;
  public Provider geekModeAppInfoInterfaceProvider;
  public Provider geekModeAppInfoProvider;
  public Provider geekModeAppInfoProviderProvider;
  /**
   * Case 164, typed so use sites get an InAppMessageInterface directly; routeManagerProvider (165)
   * and splashAssetsProvider (166) follow the same pattern.
   */
  public Provider<InAppMessageInterface> inAppMessageManagerProvider;
  public Provider<RouteInterface> routeManagerProvider;
  public Provider<SplashAssets> splashAssetsProvider;
  public Provider trackingBridgeProvider;
  public Provider pinRepositoryProvider;
  public Provider slugLookupProvider;
  public Provider reminderStoreProvider;
  public Provider reminderRepositoryProvider;
  public Provider favoriteAddEventsProvider;
  public Provider favoriteAddEvents;
  /**
   * Case 173. Its foreground state drives the configuration refresher assembled in initialize3.
   */
  public Provider<AppLifecycleApi> appLifecycleApiProvider;
  public Provider inAppReviewServiceProvider;
  public Provider inAppReviewConfigProvider;
  public Provider favoriteTriggerProvider;
  public Provider videoWatchedTriggerProvider;
  public Provider videoPlaybackMonitorProvider;
  public Provider favoriteTriggerConfigProvider;
  public Provider videoWatchedTriggerConfigProvider;
  public Provider onboardingShownStoreProvider;
  public Provider offlineViewingAvailabilityProvider;
  public Provider epgRepositoryProvider;
  public Provider updateRepositoryProvider;
  public Provider inAppUpdatesConfigProvider;
  public Provider leaderBoardRepositoryProvider;
  public Provider molLocalSourceProvider;
  public Provider molAuthManagerProvider;
  public Provider molPreferencesProvider;
  public Provider gameSessionProvider;
  public Provider molApiServiceProvider;
  public Provider molGameConfigRepositoryProvider;
  public Provider molCacheProvider;
  public Provider molMapperProvider;
  public Provider molFormatterProvider;
  public Provider onboardsConfigProvider;
  public Provider splashOverlayProvider;
  public Provider playerUpNextProvider;
  public Provider playerUpNextProviderProvider;
  public Provider adUrlSourceProvider;
  public Provider adUrlProviderProvider;
  public Provider adManagerProvider;
  public Provider amazonVskManagerProvider;
  public Provider playbackCommandProvider;
  public Provider watchNextRecommendationPolicyProvider;
  public Provider playerUpNextManagerProvider;
  public Provider playerCornerBugProvider;
  public Provider playerFactoryHolderProvider;
  public Provider playerControlVisibilityManagerFactoryProvider;
  public Provider startableProvider;
  public Provider linearScheduleRepositoryProvider;
  public Provider playerMaturityRatingMetadataProvider;
  public Provider memoryTrimHandlerProvider;
  public Provider playerCacheTrimmerProvider;
  public Provider playerFormFactorProvider;
  public Provider iqProvider;
  public Provider productPagingDataFlowBuilderProvider;
  public Provider actionHandlerProvider;
  public Provider molDeviceInfoProvider;
  public Provider talentFollowAvailabilityProvider;
  public Provider searchRepositoryProvider;
  public Provider suggestionsRepositoryProvider;
  public Provider vskSearchQueryInterfaceProvider;
  public Provider clientAppStateProvider;
  public Provider tvInputServiceChannelProvider;
  public Provider channelImageCacheProvider;
  public Provider tvInputServiceProgramProvider;
  public Provider liveTvInputSessionFactoryProvider;
  public Provider liveTvPlayerProvider;

  /** Bindings that use sites read but that no ProviderFactory case builds. */
  public Provider appConfigRefresherProvider;
  /**
   * Built in initialize3 on the shared analytics API of case 65.
   */
  public Provider userActionsRepositoryProvider;
  /**
   * A navigator over the single listener fan-out of listenerFanoutProvider, so player events reach
   * the same listener manager everywhere.
   */
  public Provider<PlayerNavigator> playerNavigatorProvider;
  public Provider classMapHolder;
  public Provider pendingActionHandler;
  public Provider appRestarterProvider;
  public Provider devSettingsStoreProvider;
  public Provider contentRecommendationWorkerAssistedFactoryProvider;
  public Provider syncEventsProvider;
  public Provider favoriteSyncWorkerAssistedFactoryProvider;
  public Provider credentialWorkerAssistedFactoryProvider;
  /**
   * These typed player bindings are filled in initialize3 from plain constructors or lambdas
   * rather than ProviderFactory cases.
   */
  public Provider<MediaPlaybackEventListenerProvider> mediaPlaybackEventListenerProvider;
  public Provider<ClientPlayerEventListenerManagerImpl> listenerFanoutProvider;
  public Provider<PlayerCache> settingsProviderProvider;
  /**
   * A ThumbnailTrackRepository on the OkHttpClient of case 8, so thumbnail tracks share that
   * client's connections and settings.
   */
  public Provider<ThumbnailTrackRepository> thumbnailVttCacheProvider;
  public Provider drmSessionProvider;
  /**
   * Not wrapped in DoubleCheck: each get() reads the brand switcher's current selection anew, so a
   * brand change shows in the next object that asks.
   */
  public Provider<VideoTypeIconProvider> videoTypeIconProviderProvider;
  /**
   * Another name for the case 80 provider (remoteFlagRepositoryProvider);
   * remoteConfigOverrideStoreProvider likewise names case 85.
   */
  public Provider remoteConfigRefProvider;
  public Provider remoteConfigOverrideStoreProvider;

  /**
   * The three passes run in order because initialize3's lambdas read fields the first two assign.
   * None of the passes calls get() itself, so each object is made on first request.
   */
  public ApplicationComponentImpl(ApplicationContextModule applicationContextModule) {
    this.applicationContextModule = applicationContextModule;
    initialize();
    initialize2();
    initialize3();
  }

  private void initialize() {
    // DoubleCheck locks on first use, so two threads asking at once still get one instance of case
    // 0.
    this.bandwidthMeterProvider = DoubleCheck.provider(new ProviderFactory(this, 0));
    this.appScopeProvider = DoubleCheck.provider(new ProviderFactory(this, 1));
    this.imageLoaderProvider = DoubleCheck.provider(new ProviderFactory(this, 2));
    this.lowEndDeviceProvider = DoubleCheck.provider(new ProviderFactory(this, 3));
    // The cast only changes the static type. This field and lowEndDeviceProvider are the same
    // object, so either name yields the one case 3 instance.
    this.lowEndDeviceManagerInterfaceProvider = (Provider) lowEndDeviceProvider;
    this.deviceFormFactorProvider = DoubleCheck.provider(new ProviderFactory(this, 4));
    this.deviceInfoProvider = (Provider) deviceFormFactorProvider;
    this.deviceInfoProviderProvider = deviceFormFactorProvider;
    this.configurationRepositoryProvider = DoubleCheck.provider(new ProviderFactory(this, 5));
    this.apiServiceFactoryProvider = DoubleCheck.provider(new ProviderFactory(this, 6));
    this.callFactoryProvider = DoubleCheck.provider(new ProviderFactory(this, 7));
    this.httpClientProvider = DoubleCheck.provider(new ProviderFactory(this, 8));
    this.httpCacheProvider = DoubleCheck.provider(new ProviderFactory(this, 9));
    // The cast turns the raw DoubleCheck result into the typed field. Lines that follow copy the
    // reference, so the two alias names cannot build a second account manager.
    this.accountManagerProvider = (Provider) DoubleCheck.provider(new ProviderFactory(this, 10));
    this.accountManagerImplProvider = (Provider) accountManagerProvider;
    this.accountManager = (Provider) accountManagerProvider;
    // Left unscoped, so case 11 runs on every get(); a caller holding one result does not see what
    // another get() returns.
    this.accountStorageProvider = new ProviderFactory(this, 11);
    this.userStateManagerProvider = (Provider) DoubleCheck.provider(new ProviderFactory(this, 12));
    // ageBandRepositoryProvider is the same object as userStateManagerProvider, not a second
    // DoubleCheck, so both names share one instance of case 12.
    this.ageBandRepositoryProvider = userStateManagerProvider;
    this.userDataStoreProvider = DoubleCheck.provider(new ProviderFactory(this, 13));
    this.sessionRepositoryProvider = DoubleCheck.provider(new ProviderFactory(this, 14));
    this.sessionRepositoryImplProvider = DoubleCheck.provider(new ProviderFactory(this, 15));
    this.userPreferencesProvider = DoubleCheck.provider(new ProviderFactory(this, 16));
    this.keyValueStoreProvider = DoubleCheck.provider(new ProviderFactory(this, 17));
    this.dataStoreApiProvider = keyValueStoreProvider;
    this.videoCapabilityProvider = DoubleCheck.provider(new ProviderFactory(this, 18));
    this.codecRepositoryProvider = DoubleCheck.provider(new ProviderFactory(this, 19));
    this.clientInfoRepositoryProvider = DoubleCheck.provider(new ProviderFactory(this, 20));
    // Reusing the case 20 provider means anything injected as an EnvironmentManager receives the
    // client info repository instance.
    this.environmentManagerProvider = (Provider) clientInfoRepositoryProvider;
    this.clientInfoSourceProvider = DoubleCheck.provider(new ProviderFactory(this, 21));
    this.appVersionInfoProvider = DoubleCheck.provider(new ProviderFactory(this, 22));
    this.localeInfoProvider = DoubleCheck.provider(new ProviderFactory(this, 23));
    this.accountInfoProvider = DoubleCheck.provider(new ProviderFactory(this, 24));
    this.deviceIdSourceProvider = DoubleCheck.provider(new ProviderFactory(this, 25));
    // The case 25 device id source also serves as the AccountabilityRepository through this typed
    // reference.
    this.accountabilityRepositoryProvider = (Provider) deviceIdSourceProvider;
    this.deviceIdStoreProvider = DoubleCheck.provider(new ProviderFactory(this, 26));
    this.clientAppDataModelProvider = DoubleCheck.provider(new ProviderFactory(this, 27));
    this.appConfigProvider = (Provider) DoubleCheck.provider(new ProviderFactory(this, 28));
    this.appConfigManagerProvider = (Provider) appConfigProvider;
    this.uuidProvider = DoubleCheck.provider(new ProviderFactory(this, 29));
    this.chromecastWrapperProvider = DoubleCheck.provider(new ProviderFactory(this, 30));
    // Cast to the typed field so initialize3 can call getTerritoryEventsFlow on get() without a
    // cast.
    this.territoryRepositoryProvider = (Provider) DoubleCheck.provider(new ProviderFactory(this, 31));
    this.entitlementRepositoryProvider = (Provider) DoubleCheck.provider(new ProviderFactory(this, 32));
    this.entitlementConfigProvider = DoubleCheck.provider(new ProviderFactory(this, 33));
    this.brandSwitcherProvider = (Provider) DoubleCheck.provider(new ProviderFactory(this, 34));
    this.cacheProvider = DoubleCheck.provider(new ProviderFactory(this, 35));
    this.cacheManagerProvider = (Provider) cacheProvider;
    this.networkClientProvider = DoubleCheck.provider(new ProviderFactory(this, 36));
    this.brandTypesProvider = DoubleCheck.provider(new ProviderFactory(this, 37));
    this.defaultBrandTypeProvider = DoubleCheck.provider(new ProviderFactory(this, 38));
    this.additionalBrandTypesProvider = DoubleCheck.provider(new ProviderFactory(this, 39));
    this.requestParamsProvider = DoubleCheck.provider(new ProviderFactory(this, 40));
    this.consentProvider = DoubleCheck.provider(new ProviderFactory(this, 41));
    this.consentManagerProvider = (Provider) consentProvider;
    this.consentStorageProvider = DoubleCheck.provider(new ProviderFactory(this, 42));
    this.strictlyNecessaryInitializerProvider = DoubleCheck.provider(new ProviderFactory(this, 43));
    this.deviceSdkInitializerProvider = DoubleCheck.provider(new ProviderFactory(this, 44));
    this.extraSdkInitializersProvider = DoubleCheck.provider(new ProviderFactory(this, 45));
    this.datadogInitializerProvider = DoubleCheck.provider(new ProviderFactory(this, 46));
    this.datadogProvider = DoubleCheck.provider(new ProviderFactory(this, 47));
    this.customAttrsProvider = DoubleCheck.provider(new ProviderFactory(this, 48));
    this.brazeInitializerProvider = DoubleCheck.provider(new ProviderFactory(this, 49));
    this.brazeProvider = DoubleCheck.provider(new ProviderFactory(this, 50));
    this.brazeManagerProvider = (Provider) brazeProvider;
    this.brazeApiProvider = DoubleCheck.provider(new ProviderFactory(this, 51));
    // inAppPurchaseApiProvider is the same provider as brazeApiProvider, so both names give the
    // case 51 instance.
    this.inAppPurchaseApiProvider = brazeApiProvider;
    this.crashlyticsSetInitializerProvider = DoubleCheck.provider(new ProviderFactory(this, 52));
    this.crashlyticsInitializerProvider = DoubleCheck.provider(new ProviderFactory(this, 53));
    this.rbakAnalyticsInitializerProvider = DoubleCheck.provider(new ProviderFactory(this, 54));
    this.analyticsConfigProvider = DoubleCheck.provider(new ProviderFactory(this, 55));
    // analyticsLogListenerProvider shares the case 55 provider, so the log listener and the
    // analytics config are one object.
    this.analyticsLogListenerProvider = analyticsConfigProvider;
    this.personalizationConsentProvider = DoubleCheck.provider(new ProviderFactory(this, 56));
    this.chromecastManagerProvider = DoubleCheck.provider(new ProviderFactory(this, 57));
    this.castSessionStoreProvider = DoubleCheck.provider(new ProviderFactory(this, 58));
    this.castContextHolderProvider = DoubleCheck.provider(new ProviderFactory(this, 59));
    this.authInfoProvider = DoubleCheck.provider(new ProviderFactory(this, 60));
    this.personalizationSyncProvider = DoubleCheck.provider(new ProviderFactory(this, 61));
    this.connectivityMonitorProvider = DoubleCheck.provider(new ProviderFactory(this, 62));
    this.networkMonitorInterfaceProvider = (Provider) connectivityMonitorProvider;
    this.stateProviderProvider = connectivityMonitorProvider;
    this.tvRecommendationsTerritoryRefresherProvider = DoubleCheck.provider(new ProviderFactory(this, 63));
    this.contentPersonalizationEnqueueProvider = DoubleCheck.provider(new ProviderFactory(this, 64));
    this.analyticsInterfaceProvider = DoubleCheck.provider(new ProviderFactory(this, 65));
    // Three fields end up holding the case 65 provider: this typed one, the event sink and the
    // event tracker. Each reaches the same analytics instance.
    this.analyticsApiProvider = (Provider) analyticsInterfaceProvider;
    this.analyticsEventSinkProvider = analyticsInterfaceProvider;
    this.eventTrackerProvider = (Provider) analyticsInterfaceProvider;
    this.analyticsDeviceContextProvider = DoubleCheck.provider(new ProviderFactory(this, 66));
    this.analyticsSessionProvider = DoubleCheck.provider(new ProviderFactory(this, 67));
    this.interactionTrackerProvider = (Provider) analyticsSessionProvider;
    this.analyticsCompanionLoggingProvider = DoubleCheck.provider(new ProviderFactory(this, 68));
    this.analyticsPolicyProvider = DoubleCheck.provider(new ProviderFactory(this, 69));
    this.moduleTrackingApiProvider = DoubleCheck.provider(new ProviderFactory(this, 70));
    this.feedSettingsProvider = moduleTrackingApiProvider;
    this.moduleTrackingRecorderProvider = DoubleCheck.provider(new ProviderFactory(this, 71));
    this.moduleTrackingEventStoreProvider = DoubleCheck.provider(new ProviderFactory(this, 72));
    this.moduleTrackingDaoProvider = DoubleCheck.provider(new ProviderFactory(this, 73));
    this.databaseProvider = DoubleCheck.provider(new ProviderFactory(this, 74));
    this.moduleContextStoreProvider = DoubleCheck.provider(new ProviderFactory(this, 75));
    this.moduleTrackingOutboxProvider = DoubleCheck.provider(new ProviderFactory(this, 76));
    this.moduleTrackingScopeProvider = DoubleCheck.provider(new ProviderFactory(this, 77));
    this.moduleTrackingEnabledProvider = DoubleCheck.provider(new ProviderFactory(this, 78));
    this.featureFlagManagerProvider = DoubleCheck.provider(new ProviderFactory(this, 79));
    // The flag manager and the default value provider both share case 79's single instance.
    this.flagManagerProvider = featureFlagManagerProvider;
    this.defaultValueProviderProvider = featureFlagManagerProvider;
    this.remoteFlagRepositoryProvider = DoubleCheck.provider(new ProviderFactory(this, 80));
    this.firebaseRemoteConfigProvider = DoubleCheck.provider(new ProviderFactory(this, 81));
    this.remoteConfigSettingsProvider = DoubleCheck.provider(new ProviderFactory(this, 82));
    this.featureFlagTypesProvider = DoubleCheck.provider(new ProviderFactory(this, 83));
    // featureFlagsProvider and configPropertiesProvider below each name the provider just made for
    // case 83 or 84.
    this.featureFlagsProvider = featureFlagTypesProvider;
    this.configPropertiesTypesProvider = DoubleCheck.provider(new ProviderFactory(this, 84));
    this.configPropertiesProvider = configPropertiesTypesProvider;
    this.flagOverridesProvider = DoubleCheck.provider(new ProviderFactory(this, 85));
    this.flagOverridesSettingsProvider = DoubleCheck.provider(new ProviderFactory(this, 86));
    this.moduleTrackingSchedulerProvider = DoubleCheck.provider(new ProviderFactory(this, 87));
    this.moduleTrackingFlushIntervalProvider = DoubleCheck.provider(new ProviderFactory(this, 88));
    this.molStateHolderProvider = DoubleCheck.provider(new ProviderFactory(this, 89));
    this.molEventHolderProvider = DoubleCheck.provider(new ProviderFactory(this, 90));
    this.localAssetRepositoryProvider = DoubleCheck.provider(new ProviderFactory(this, 91));
    this.localAssetLoaderProvider = DoubleCheck.provider(new ProviderFactory(this, 92));
    this.localFileStoreProvider = DoubleCheck.provider(new ProviderFactory(this, 93));
    this.assetDownloaderProvider = DoubleCheck.provider(new ProviderFactory(this, 94));
    this.componentFactoryProvider = DoubleCheck.provider(new ProviderFactory(this, 95));
    this.componentProvider = DoubleCheck.provider(new ProviderFactory(this, 96));
    this.componentProvider2 = DoubleCheck.provider(new ProviderFactory(this, 97));
    this.dateTimeProvider = DoubleCheck.provider(new ProviderFactory(this, 98));
    this.componentBridgeProvider = DoubleCheck.provider(new ProviderFactory(this, 99));
    this.screenDataProvider = DoubleCheck.provider(new ProviderFactory(this, 100));
    this.screenDataInterface = screenDataProvider;
    this.apiClientProvider = DoubleCheck.provider(new ProviderFactory(this, 101));
    // The catalog repository name returns the case 101 api client instance.
    this.catalogRepositoryProvider = apiClientProvider;
    this.authApiProvider = DoubleCheck.provider(new ProviderFactory(this, 102));
    // Case 105 is assigned before 104, 103 and 106. Because DoubleCheck defers building, case 103
    // can depend on 104 to 106 whatever the order, as long as nothing calls get() before the
    // constructor returns.
    this.railMapperProvider = DoubleCheck.provider(new ProviderFactory(this, 105));
    this.railMapper = railMapperProvider;
    this.eventRepositoryProvider = railMapperProvider;
    // Case 104; apiFetcherProvider, the next field, is its ApiFetcher name.
    this.channelListRepositoryProvider = DoubleCheck.provider(new ProviderFactory(this, 104));
    this.apiFetcherProvider = channelListRepositoryProvider;
    // Case 103's rail cache; its first get() also builds 104, 105 and 106 if they are not yet
    // built.
    this.channelRepositoryProvider = DoubleCheck.provider(new ProviderFactory(this, 103));
    this.queryDefaults = channelRepositoryProvider;
    // Case 106's product repository; productRepository on the next line names it.
    this.cmsRepositoryProvider = DoubleCheck.provider(new ProviderFactory(this, 106));
    this.productRepository = cmsRepositoryProvider;
  }

  private void initialize2() {
    // Case 107, also named userContentRepositoryProvider.
    this.apiBaseConfigProvider = DoubleCheck.provider(new ProviderFactory(this, 107));
    this.userContentRepositoryProvider = apiBaseConfigProvider;
    // playoutRepositoryProvider, set next, returns the same case 108 instance that
    // playoutService() returns.
    this.playoutServiceProvider = DoubleCheck.provider(new ProviderFactory(this, 108));
    this.playoutRepositoryProvider = playoutServiceProvider;
    this.deviceConfigProvider = DoubleCheck.provider(new ProviderFactory(this, 109));
    this.imageFetcherProvider = DoubleCheck.provider(new ProviderFactory(this, 110));
    this.pollingManagerFactoryProvider = DoubleCheck.provider(new ProviderFactory(this, 111));
    this.appSetupProvider = DoubleCheck.provider(new ProviderFactory(this, 112));
    this.inAppMessagingProvider = DoubleCheck.provider(new ProviderFactory(this, 113));
    // subscriptionManagerProvider shares the case 113 provider.
    this.subscriptionManagerProvider = inAppMessagingProvider;
    this.inAppMessagingImplProvider = DoubleCheck.provider(new ProviderFactory(this, 114));
    // billingPurchaseManagerProvider shares the case 114 provider.
    this.billingPurchaseManagerProvider = inAppMessagingImplProvider;
    this.inAppMessagingStoreProvider = DoubleCheck.provider(new ProviderFactory(this, 115));
    this.parentalControlRepositoryProvider = DoubleCheck.provider(new ProviderFactory(this, 116));
    this.bookmarkRepositoryProvider = DoubleCheck.provider(new ProviderFactory(this, 117));
    // bookmarksApiClientProvider names the case 117 bookmark repository.
    this.bookmarksApiClientProvider = bookmarkRepositoryProvider;
    this.bookmarkSocketClientProvider = DoubleCheck.provider(new ProviderFactory(this, 118));
    this.webSocketFactoryProvider = DoubleCheck.provider(new ProviderFactory(this, 119));
    this.historyRepositoryProvider = DoubleCheck.provider(new ProviderFactory(this, 120));
    this.siGamingSdkProvider = DoubleCheck.provider(new ProviderFactory(this, 121));
    // gamingSdkProvider names the same case 121 SDK instance.
    this.gamingSdkProvider = siGamingSdkProvider;
    this.startupTrackerProvider = DoubleCheck.provider(new ProviderFactory(this, 122));
    // analyticsListenerProvider shares the case 122 startup tracker.
    this.analyticsListenerProvider = startupTrackerProvider;
    this.startupPhaseTrackerProvider = DoubleCheck.provider(new ProviderFactory(this, 123));
    this.startupClockProvider = DoubleCheck.provider(new ProviderFactory(this, 124));
    this.startupMetricsProvider = DoubleCheck.provider(new ProviderFactory(this, 125));
    this.sdkInitializerRunnerProvider = DoubleCheck.provider(new ProviderFactory(this, 126));
    this.bookmarkProvider = DoubleCheck.provider(new ProviderFactory(this, 127));
    this.historyProvider = DoubleCheck.provider(new ProviderFactory(this, 128));
    this.favoritesRepositoryProvider = DoubleCheck.provider(new ProviderFactory(this, 129));
    this.favoriteRepository = favoritesRepositoryProvider;
    this.favoritesAvailabilityProvider = DoubleCheck.provider(new ProviderFactory(this, 130));
    this.favoritesAvailability = favoritesAvailabilityProvider;
    this.directiveProcessorProvider = DoubleCheck.provider(new ProviderFactory(this, 131));
    this.keystrokeDirectiveHandlerProvider = DoubleCheck.provider(new ProviderFactory(this, 132));
    this.searchAndPlayDirectiveHandlerProvider = DoubleCheck.provider(new ProviderFactory(this, 133));
    this.vskMediaDeeplinkLauncherProvider = DoubleCheck.provider(new ProviderFactory(this, 134));
    this.searchAndDisplayDirectiveHandlerProvider = DoubleCheck.provider(new ProviderFactory(this, 135));
    this.vskSearchDeeplinkLauncherProvider = DoubleCheck.provider(new ProviderFactory(this, 136));
    this.searchQueryUpdaterProvider = DoubleCheck.provider(new ProviderFactory(this, 137));
    this.vskSearchQueryManagerProvider = DoubleCheck.provider(new ProviderFactory(this, 138));
    this.playbackControllerDirectiveHandlerProvider = DoubleCheck.provider(new ProviderFactory(this, 139));
    this.playbackCommandEmitterProvider = DoubleCheck.provider(new ProviderFactory(this, 140));
    this.playbackCommandManagerProvider = DoubleCheck.provider(new ProviderFactory(this, 141));
    this.catalogLauncherConfigurationProvider = DoubleCheck.provider(new ProviderFactory(this, 142));
    this.tvInputServiceConfigurationInterfaceProvider = (Provider) DoubleCheck.provider(new ProviderFactory(this, 143));
    this.contentRecommendationRepositoryProvider = DoubleCheck.provider(new ProviderFactory(this, 144));
    this.contentRecommendationProvider = DoubleCheck.provider(new ProviderFactory(this, 145));
    this.liveTvDeeplinkProvider = DoubleCheck.provider(new ProviderFactory(this, 146));
    this.themeProvider = DoubleCheck.provider(new ProviderFactory(this, 147));
    this.playbackStateMonitorProvider = DoubleCheck.provider(new ProviderFactory(this, 148));
    // clientLifecycleObserverProvider shares the case 148 playback state monitor.
    this.clientLifecycleObserverProvider = playbackStateMonitorProvider;
    this.playerFactoryProvider = DoubleCheck.provider(new ProviderFactory(this, 149));
    // playerControllerProvider shares the case 149 player factory.
    this.playerControllerProvider = playerFactoryProvider;
    this.playerCapabilitiesProvider = DoubleCheck.provider(new ProviderFactory(this, 150));
    this.playerNetworkConfigProvider = DoubleCheck.provider(new ProviderFactory(this, 151));
    this.playerEventBusProvider = DoubleCheck.provider(new ProviderFactory(this, 152));
    this.mediaSourceBuilderProvider = DoubleCheck.provider(new ProviderFactory(this, 153));
    this.mediaSourceFactoryProvider = DoubleCheck.provider(new ProviderFactory(this, 154));
    this.playerContextHolderProvider = DoubleCheck.provider(new ProviderFactory(this, 155));
    this.adsLoaderProvider = DoubleCheck.provider(new ProviderFactory(this, 156));
    this.playerRequestInterceptorProvider = DoubleCheck.provider(new ProviderFactory(this, 157));
    this.playerHttpClientProvider = DoubleCheck.provider(new ProviderFactory(this, 158));
    this.drmRepositoryProvider = DoubleCheck.provider(new ProviderFactory(this, 159));
    // adTagProvider holds the same provider as the case 159 drmRepositoryProvider.
    this.adTagProvider = drmRepositoryProvider;
    this.playerConfigProvider = DoubleCheck.provider(new ProviderFactory(this, 160));
    this.playerJsonProvider = DoubleCheck.provider(new ProviderFactory(this, 161));
    this.geekModeAppInfoInterfaceProvider = DoubleCheck.provider(new ProviderFactory(this, 162));
    this.geekModeAppInfoProvider = DoubleCheck.provider(new ProviderFactory(this, 163));
    // geekModeAppInfoProviderProvider names the case 163 instance.
    this.geekModeAppInfoProviderProvider = geekModeAppInfoProvider;
    this.inAppMessageManagerProvider = (Provider) DoubleCheck.provider(new ProviderFactory(this, 164));
    this.routeManagerProvider = (Provider) DoubleCheck.provider(new ProviderFactory(this, 165));
    this.splashAssetsProvider = (Provider) DoubleCheck.provider(new ProviderFactory(this, 166));
    this.trackingBridgeProvider = DoubleCheck.provider(new ProviderFactory(this, 167));
    this.pinRepositoryProvider = DoubleCheck.provider(new ProviderFactory(this, 168));
    this.slugLookupProvider = DoubleCheck.provider(new ProviderFactory(this, 169));
    this.reminderStoreProvider = DoubleCheck.provider(new ProviderFactory(this, 170));
    this.reminderRepositoryProvider = DoubleCheck.provider(new ProviderFactory(this, 171));
    this.favoriteAddEventsProvider = DoubleCheck.provider(new ProviderFactory(this, 172));
    this.favoriteAddEvents = favoriteAddEventsProvider;
    // Cast to the typed field so initialize3 hands its get() straight to AppConfigRefresherImpl.
    this.appLifecycleApiProvider = (Provider) DoubleCheck.provider(new ProviderFactory(this, 173));
    this.inAppReviewServiceProvider = DoubleCheck.provider(new ProviderFactory(this, 174));
    this.inAppReviewConfigProvider = DoubleCheck.provider(new ProviderFactory(this, 175));
    this.favoriteTriggerProvider = DoubleCheck.provider(new ProviderFactory(this, 176));
    this.videoWatchedTriggerProvider = DoubleCheck.provider(new ProviderFactory(this, 177));
    this.videoPlaybackMonitorProvider = DoubleCheck.provider(new ProviderFactory(this, 178));
    this.favoriteTriggerConfigProvider = DoubleCheck.provider(new ProviderFactory(this, 179));
    this.videoWatchedTriggerConfigProvider = DoubleCheck.provider(new ProviderFactory(this, 180));
    this.onboardingShownStoreProvider = DoubleCheck.provider(new ProviderFactory(this, 181));
    this.offlineViewingAvailabilityProvider = DoubleCheck.provider(new ProviderFactory(this, 182));
    this.epgRepositoryProvider = DoubleCheck.provider(new ProviderFactory(this, 183));
    this.updateRepositoryProvider = DoubleCheck.provider(new ProviderFactory(this, 184));
    this.inAppUpdatesConfigProvider = DoubleCheck.provider(new ProviderFactory(this, 185));
    this.leaderBoardRepositoryProvider = DoubleCheck.provider(new ProviderFactory(this, 186));
    this.molLocalSourceProvider = DoubleCheck.provider(new ProviderFactory(this, 187));
    this.molAuthManagerProvider = DoubleCheck.provider(new ProviderFactory(this, 188));
    this.molPreferencesProvider = DoubleCheck.provider(new ProviderFactory(this, 189));
    // gameSessionProvider shares the case 189 preferences instance.
    this.gameSessionProvider = molPreferencesProvider;
    this.molApiServiceProvider = DoubleCheck.provider(new ProviderFactory(this, 190));
    this.molGameConfigRepositoryProvider = DoubleCheck.provider(new ProviderFactory(this, 191));
    this.molCacheProvider = DoubleCheck.provider(new ProviderFactory(this, 192));
    this.molMapperProvider = DoubleCheck.provider(new ProviderFactory(this, 193));
    this.molFormatterProvider = DoubleCheck.provider(new ProviderFactory(this, 194));
    this.onboardsConfigProvider = DoubleCheck.provider(new ProviderFactory(this, 195));
    this.splashOverlayProvider = DoubleCheck.provider(new ProviderFactory(this, 196));
    this.playerUpNextProvider = DoubleCheck.provider(new ProviderFactory(this, 197));
    // playerUpNextProviderProvider names case 197 and adUrlProviderProvider names case 198, each
    // sharing its instance.
    this.playerUpNextProviderProvider = playerUpNextProvider;
    this.adUrlSourceProvider = DoubleCheck.provider(new ProviderFactory(this, 198));
    this.adUrlProviderProvider = adUrlSourceProvider;
    this.adManagerProvider = DoubleCheck.provider(new ProviderFactory(this, 199));
    this.amazonVskManagerProvider = DoubleCheck.provider(new ProviderFactory(this, 200));
    this.playbackCommandProvider = DoubleCheck.provider(new ProviderFactory(this, 201));
    this.watchNextRecommendationPolicyProvider = DoubleCheck.provider(new ProviderFactory(this, 202));
    this.playerUpNextManagerProvider = DoubleCheck.provider(new ProviderFactory(this, 203));
    this.playerCornerBugProvider = DoubleCheck.provider(new ProviderFactory(this, 204));
    this.playerFactoryHolderProvider = DoubleCheck.provider(new ProviderFactory(this, 205));
    this.playerControlVisibilityManagerFactoryProvider = DoubleCheck.provider(new ProviderFactory(this, 206));
    this.startableProvider = DoubleCheck.provider(new ProviderFactory(this, 207));
    this.linearScheduleRepositoryProvider = DoubleCheck.provider(new ProviderFactory(this, 208));
    this.playerMaturityRatingMetadataProvider = DoubleCheck.provider(new ProviderFactory(this, 209));
    this.memoryTrimHandlerProvider = DoubleCheck.provider(new ProviderFactory(this, 210));
    this.playerCacheTrimmerProvider = DoubleCheck.provider(new ProviderFactory(this, 211));
    this.playerFormFactorProvider = DoubleCheck.provider(new ProviderFactory(this, 212));
    this.iqProvider = DoubleCheck.provider(new ProviderFactory(this, 213));
    this.productPagingDataFlowBuilderProvider = DoubleCheck.provider(new ProviderFactory(this, 214));
    this.actionHandlerProvider = DoubleCheck.provider(new ProviderFactory(this, 215));
    this.molDeviceInfoProvider = DoubleCheck.provider(new ProviderFactory(this, 216));
    this.talentFollowAvailabilityProvider = DoubleCheck.provider(new ProviderFactory(this, 217));
    this.searchRepositoryProvider = DoubleCheck.provider(new ProviderFactory(this, 218));
    this.suggestionsRepositoryProvider = DoubleCheck.provider(new ProviderFactory(this, 219));
    this.vskSearchQueryInterfaceProvider = DoubleCheck.provider(new ProviderFactory(this, 220));
    this.clientAppStateProvider = DoubleCheck.provider(new ProviderFactory(this, 221));
    this.tvInputServiceChannelProvider = DoubleCheck.provider(new ProviderFactory(this, 222));
    this.channelImageCacheProvider = DoubleCheck.provider(new ProviderFactory(this, 223));
    this.tvInputServiceProgramProvider = DoubleCheck.provider(new ProviderFactory(this, 224));
    this.liveTvInputSessionFactoryProvider = DoubleCheck.provider(new ProviderFactory(this, 225));
    this.liveTvPlayerProvider = DoubleCheck.provider(new ProviderFactory(this, 226));
  }

  private void initialize3() {
    // One pending action holder for the app, so actions queued in one place are the ones the
    // handler on the next lines sees.
    this.classMapHolder = DoubleCheck.provider(PendingActionHolderImpl::new);
    // Runs the held actions once the user is signed in (FavoritesUiDelegate, MainViewModel).
    this.pendingActionHandler = DoubleCheck.provider(() -> new PairedProvider((AccountManager) accountManager.get(), (ClassMapHolder) classMapHolder.get()));
    // Gets the application Context from the stored module. Its restart() does nothing when the
    // package has no launch intent; otherwise it starts the launcher activity as a new task, then
    // ends the process with exitProcess(0).
    this.devSettingsStoreProvider = DoubleCheck.provider(() -> new DevSettingsStore(
        ApplicationContextModule_ProvideContextFactory.provideContext(applicationContextModule)));
    // appRestarterProvider is the same provider, so the developer settings and the main view model
    // share one restarter.
    this.appRestarterProvider = devSettingsStoreProvider;
    // A plain constructor reference, made once on first get().
    this.mediaPlaybackEventListenerProvider = DoubleCheck.provider(MediaPlaybackEventListenerProvider::new);
    // The first get() also builds the configuration repository (5), cache (35), lifecycle (173),
    // territory repository (31) and app scope (1). The scope comes from invoking AppScope with
    // Dispatchers.IO, so refresh triggers launched on it run on the IO pool. Each refresh()
    // fetches the configuration, writes it to the cache and then calls observeConfig.
    this.appConfigRefresherProvider = DoubleCheck.provider(() -> new AppConfigRefresherImpl(
        (ConfigurationRepository) configurationRepositoryProvider.get(),
        (CacheInterface) cacheProvider.get(),
        appLifecycleApiProvider.get(),
        new RefreshSignalSource(territoryRepositoryProvider.get().getTerritoryEventsFlow()),
        ((AppScope) appScopeProvider.get()).invoke(Dispatchers.getIO())));
    // One listener fan-out for the app; the navigator on the next line is built on this same
    // instance.
    this.listenerFanoutProvider = DoubleCheck.provider(ClientPlayerEventListenerManagerImpl::new);
    // Reads listenerFanoutProvider when first asked, which builds the fan-out if nothing has yet.
    this.playerNavigatorProvider = DoubleCheck.provider(() -> new PlayerNavigatorImpl(listenerFanoutProvider.get()));
    // PlayerCache and the DRM session provider below are each made once from their no-argument
    // constructors.
    this.settingsProviderProvider = DoubleCheck.provider(PlayerCache::new);
    this.drmSessionProvider = DoubleCheck.provider(DefaultDrmSessionManagerProvider::new);
    // The corner bug icons of the brand selected when the view model is made (BrandCornerBug for the app's brand).
    this.videoTypeIconProviderProvider = () -> brandSwitcherProvider.get().getSelectedBrand().getBrand().getBrandCornerBugConfig();
    // Casts case 8's result to OkHttpClient, so case 8 has to keep producing an OkHttpClient or
    // this cast fails on first use.
    this.thumbnailVttCacheProvider = DoubleCheck.provider(() -> new ThumbnailTrackRepository((OkHttpClient) httpClientProvider.get()));
    // Takes the shared case 65 analytics instance through its typed field, without a cast.
    this.userActionsRepositoryProvider = DoubleCheck.provider(() -> new UserActionsRepository(analyticsApiProvider.get()));
    // Names remoteFlagRepositoryProvider, so the remote config reference is the case 80 instance;
    // the override store on the next line names case 85.
    this.remoteConfigRefProvider = remoteFlagRepositoryProvider;
    this.remoteConfigOverrideStoreProvider = flagOverridesProvider;
    // SingleCheck caches the factory without locking, so a race on first use could build more than
    // one factory. Each worker it creates is new regardless.
    this.contentRecommendationWorkerAssistedFactoryProvider = SingleCheck.provider(
        ContentRecommendationWorker_AssistedFactory_Impl.createFactoryProvider(ContentRecommendationWorker_Factory.create()));
    // One SyncEvents for the app; the favorite sync workers all receive this same instance.
    this.syncEventsProvider = DoubleCheck.provider(SyncEvents::new);
    // The favorites' sync worker gets the account, the actions service and the same local favorites store.
    this.favoriteSyncWorkerAssistedFactoryProvider = SingleCheck.provider(() -> (WorkerAssistedFactory<FavoriteSyncWorker>) (context, parameters) ->
        new FavoriteSyncWorker(context, parameters, (ConfigurationRepository) configurationRepositoryProvider.get(),
            (AccountManager) accountManagerProvider.get(), (RetrofitApi) apiServiceFactoryProvider.get(),
            (SyncEvents) syncEventsProvider.get(), (DataStoreApi) keyValueStoreProvider.get()));
    // The credential refresh gets the account.
    this.credentialWorkerAssistedFactoryProvider = SingleCheck.provider(() -> (WorkerAssistedFactory<CredentialWorker>) (context, parameters) ->
        new CredentialWorker(context, parameters, (AccountManager) accountManagerProvider.get()));
  }

  /** The WorkManager factory of the application: the screen data worker and the assisted workers by class name. */
  @Override
  public AppWorkerFactory workerFactory() {
    // A new map and AppWorkerFactory each call; the keys are worker class names, which
    // AppWorkerFactory matches against the class name WorkManager passes in. ScreenDataWorker is
    // not in the map because AppWorkerFactory builds it itself from screenDataProvider (case 100).
    // A name found in neither gets null back, and WorkManager then creates the worker its default
    // way.
    Map assistedFactories = new HashMap();
    // Each value is the SingleCheck provider itself, so AppWorkerFactory calls get() then create()
    // for every worker run.
    assistedFactories.put(ContentRecommendationWorker.class.getName(), contentRecommendationWorkerAssistedFactoryProvider);
    assistedFactories.put(FavoriteSyncWorker.class.getName(), favoriteSyncWorkerAssistedFactoryProvider);
    assistedFactories.put(CredentialWorker.class.getName(), credentialWorkerAssistedFactoryProvider);
    return new AppWorkerFactory(screenDataProvider, assistedFactories);
  }

  /** The game SDK's client goes through the app's request interceptor (case 8's app slot) and its sign-in header. */
  @Override
  public Interceptor requestInterceptor() {
    // Each call makes a new interceptor object; the byte argument selects which behaviour
    // InterceptorLambda applies.
    return new InterceptorLambda((byte) 4);
  }

  @Override
  public Interceptor authInterceptor() {
    // DoubleCheck.lazy defers the account manager (case 10) until the first request that carries
    // the Auth-Required marker, then keeps it. Requests without the marker pass through untouched;
    // marked ones lose the marker and gain a Bearer header only when a token exists.
    return new AuthHeaderInterceptor(DoubleCheck.lazy(accountManagerProvider));
  }

  @Override
  public Set<Boolean> getDisableFragmentGetContextFix() {
    // An empty set leaves Hilt's FragmentGetContextFix flag unset, so Hilt applies its default
    // behaviour.
    return Collections.emptySet();
  }

  @Override
  public ActivityRetainedComponentBuilder retainedComponentBuilder() {
    // A new builder on every call; passing this lets each activity-retained component reach the
    // singleton bindings above.
    return new ActivityRetainedComponentBuilderImpl(this);
  }

  @Override
  public ServiceComponentBuilder serviceComponentBuilder() {
    // Likewise a new service component builder per call, backed by this component's providers.
    return new ServiceComponentBuilderImpl(this);
  }

  @Override
  public BrandSwitcherInterface getBrandSwitcher() {
    // Returns the shared case 34 instance, the same one the corner bug provider reads its brand
    // from.
    return brandSwitcherProvider.get();
  }

  @Override
  public DeviceInfoProvider getDeviceInfoProvider() {
    // Goes through the typed alias, so the result is the case 4 device form factor instance.
    return deviceInfoProvider.get();
  }

  @Override
  public DirectiveProcessorInterface getDirectiveProcessor() {
    // Casts the raw case 131 result; the cast fails at call time if that case returns another
    // type.
    return (DirectiveProcessorInterface) directiveProcessorProvider.get();
  }

  @Override
  public CatalogLauncherConfigurationInterface getConfiguration() {
    // Casts the case 142 instance to the catalog launcher configuration interface.
    return (CatalogLauncherConfigurationInterface) catalogLauncherConfigurationProvider.get();
  }

  @Override
  public TvInputServiceConfigurationInterface getTvInputServiceConfigurationManager() {
    // Typed field, so no cast: the case 143 instance.
    return tvInputServiceConfigurationInterfaceProvider.get();
  }

  @Override
  public ContentRecommendationRepository contentRecommendationRepository() {
    // Casts the case 144 instance; it is the same object each call.
    return (ContentRecommendationRepository) contentRecommendationRepositoryProvider.get();
  }

  @Override
  public PlayoutService playoutService() {
    // Returns case 108's instance, which playoutRepositoryProvider shares.
    return (PlayoutService) playoutServiceProvider.get();
  }
}
