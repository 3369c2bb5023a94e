/*
 * Builds view models and related helpers on demand for dependency injection. Each instance is
 * fixed to one id at construction, and get switches on that id to call exactly one constructor.
 * Arguments come from the application component's provider fields or from the per-view-model
 * HiltViewModelFactoryImpl, which supplies savedStateHandle, use-case and delegate builders,
 * lazyProvider and its own component. Every branch constructs a new object on each call, while the
 * lifetime of each dependency is set by the provider that yields it. Ids 0 to 56 have branches;
 * any other id throws AssertionError when get runs.
 */
package unnamed;

import com.dorrilix.analytics.viewmodel.AnalyticsLogsViewModel;
import com.dorrilix.player.chromecast.ChromecastViewModel;
import com.dorrilix.player.easelive.ui.EaseLiveViewModel;
import com.dorrilix.player.interfaces.PlayerFormFactorProviderInterface;
import com.dorrilix.player.views.common.PlayerViewModel;
import com.dorrilix.player.views.shared.PlayerCornerBugViewModel;
import com.brarito.core.mol.molgameicc.presentation.molgame.viewmodel.MolGameViewModel;
import com.brarito.core.mol.molgameicc.presentation.scorecard.viewmodel.ScoreCardViewModel;
import com.brarito.core.mol.molgameicc.presentation.splashscreen.viewmodel.SplashViewModel;
import com.brarito.core.mol.molgameicc.presentation.webview.WebViewViewModel;
import com.brarito.core.mol.ui.viewmodel.LeaderBoardViewModel;

import coil3.ImageLoader;

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.Provider;

import java.util.List;
import java.util.Optional;

import okhttp3.OkHttpClient;

import rbak.account.ui.auth.MobileAuthenticateViewModel;
import rbak.account.ui.auth.TvAuthenticationViewModel;
import rbak.account.ui.changepassword.ChangePasswordViewModel;
import rbak.account.ui.countryOfResidence.CountryConsentViewModel;
import rbak.account.ui.countryOfResidence.CountryListViewModel;
import rbak.account.ui.dialog.missingbrowser.MissingChromeBrowserDialogViewModel;
import rbak.account.ui.header.AccountHeaderViewModel;
import rbak.account.ui.settings.ManageAccountViewModel;
import rbak.account.ui.signout.SignOutViewModel;
import rbak.account.ui.terminateaccount.TerminateAccountViewModel;
import rbak.dtv.foundation.android.ads.AdUrlProviderInterface;
import rbak.dtv.foundation.android.ads.AdsModule;
import rbak.dtv.foundation.android.cards.shared.PollingViewModel;
import rbak.dtv.foundation.android.common.AccountabilityViewModel;
import rbak.dtv.foundation.android.core.AppScope;
import rbak.dtv.foundation.android.core.downloads.OfflineViewingAvailability;
import rbak.dtv.foundation.android.interfaces.AppConfigInterface;
import rbak.dtv.foundation.android.interfaces.BookmarkInterface;
import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface;
import rbak.dtv.foundation.android.interfaces.CacheInterface;
import rbak.dtv.foundation.android.interfaces.DatadogInterface;
import rbak.dtv.foundation.android.interfaces.ImageFetcherInterface;
import rbak.dtv.foundation.android.interfaces.LowEndDeviceInterface;
import rbak.dtv.foundation.android.interfaces.PollingManagerFactoryInterface;
import rbak.dtv.foundation.android.interfaces.SIGamingSDKInterface;
import rbak.dtv.foundation.android.interfaces.ScreenDataInterface;
import rbak.dtv.foundation.android.interfaces.SlugLookupInterface;
import rbak.dtv.foundation.android.interfaces.VideoPlaybackMonitor;
import rbak.dtv.foundation.android.managers.AmazonVskManager;
import rbak.dtv.foundation.android.managers.OnboardingShownStore;
import rbak.dtv.foundation.android.modules.MainModule_ProvideGetOnboardsUrlUseCaseFactory;
import rbak.dtv.foundation.android.modules.MainModule_ProvideGetProgramDetailUseCaseFactory;
import rbak.dtv.foundation.android.pagination.ProductPagingDataFlowBuilder;
import rbak.dtv.foundation.android.pagination.ProductPagingViewModel;
import rbak.dtv.foundation.android.player.chromecast.PlayerRouterViewModel;
import rbak.dtv.foundation.android.player.geekmode.GeekModeAppInfoProvider;
import rbak.dtv.foundation.android.player.managers.PlayerUpNextProvider;
import rbak.dtv.foundation.android.recommendation.ContentPersonalizationEnqueue;
import rbak.dtv.foundation.android.recommendation.interfaces.WatchNextRecommendationPolicy;
import rbak.dtv.foundation.android.repository.contentrestriction.PinRepositoryInterface;
import rbak.dtv.foundation.android.screens.account.AccountViewModel;
import rbak.dtv.foundation.android.screens.account.settings.DevSettingsViewModel;
import rbak.dtv.foundation.android.screens.contentrestriction.ContentRestrictionMenuViewModel;
import rbak.dtv.foundation.android.screens.contentrestriction.ContentRestrictionViewModel;
import rbak.dtv.foundation.android.screens.detail.DetailViewModel;
import rbak.dtv.foundation.android.screens.epg.EpgChannelsViewModel;
import rbak.dtv.foundation.android.screens.epg.EpgLiveEventsViewModel;
import rbak.dtv.foundation.android.screens.epg.data.EpgRepository;
import rbak.dtv.foundation.android.screens.feed.FeedViewModel;
import rbak.dtv.foundation.android.screens.interactive.InteractiveViewModel;
import rbak.dtv.foundation.android.screens.main.NavigationViewModel;
import rbak.dtv.foundation.android.screens.main.mobile.MobileTopBarViewModel;
import rbak.dtv.foundation.android.screens.onboarding.OnboardingUpsellViewModel;
import rbak.dtv.foundation.android.screens.onboarding.OnboardingViewModel;
import rbak.dtv.foundation.android.screens.onboards.OnboardsConfig;
import rbak.dtv.foundation.android.screens.onboards.OnboardsViewModel;
import rbak.dtv.foundation.android.screens.pin.PinViewModel;
import rbak.dtv.foundation.android.screens.player.PlayerEntitlementsCheckerViewModel;
import rbak.dtv.foundation.android.screens.program.ProgramDetailViewModel;
import rbak.dtv.foundation.android.views.shared.ProgressBarViewModel;
import rbak.dtv.foundation.android.views.shared.UserActionsViewModel;
import rbak.platform.feature.remoteconfig.impl.page.configproperties.ConfigPropertiesViewModel;
import rbak.platform.feature.remoteconfig.impl.page.featureflags.FeatureFlagsViewModel;
import rbak.store.android.accountability.common.test.AccountabilityTestViewModel;
import rbak.store.android.inapppurchase.ui.InAppPurchaseViewModel;
import rbak.store.android.inapppurchase.ui.TvInAppPurchaseViewModel;
import rbak.store.android.inapppurchase.ui.TvProductListHostViewModel;
import rbak.store.android.inapppurchase.ui.TvShowOnlyInAppPurchaseViewModel;
import rbak.store.android.inapppurchase.ui.productdetail.ProductDetailViewModel;
import rbak.store.android.inapppurchase.ui.productlist.TvMorePlansViewModel;
import rbak.store.android.inappreview.ui.InAppReviewViewModel;
import rbak.store.android.inappupdates.ui.InAppUpdatesViewModel;

public final class ViewModelFactory implements Provider {

    /**
     * Application-level component; most branches fetch each argument by calling get on one of its
     * provider fields.
     */
    public final ApplicationComponentImpl component;
    /**
     * Per-view-model side; its savedStateHandle, createDetailRailsUseCase,
     * createFavoritesUiDelegate, lazyProvider and component serve the branches that need state or
     * objects scoped below the application.
     */
    public final HiltViewModelFactoryImpl module;
    /**
     * Chooses the branch in get. The int passed in is narrowed to a byte, so 257 becomes 1 and
     * builds an AccountViewModel, while 128 becomes -128 and reaches the AssertionError.
     */
    public final byte $id;

    /**
     * Only stores references; no dependency is resolved here, so an unhandled id is noticed only
     * when get is called.
     */
    public ViewModelFactory(final ApplicationComponentImpl applicationComponentImpl, final HiltViewModelFactoryImpl hiltViewModelFactoryImpl, int i) {
        this.component = applicationComponentImpl;
        this.module = hiltViewModelFactoryImpl;
        this.$id = (byte) i;
    }

    /**
     * Arguments are evaluated left to right, so providers are called in the order listed, and a
     * provider that throws aborts the call before any constructor runs. Each cast assumes the
     * provider yields that type; otherwise ClassCastException is thrown.
     */
    @Override
    public final Object get() {
        ApplicationComponentImpl applicationComponentImpl = this.component;
        HiltViewModelFactoryImpl hiltViewModelFactoryImpl = this.module;
        byte b = this.$id;
        // The id decides everything; the two locals only shorten the branch bodies.
        switch (b) {
            case 0:
                // Needs only the account manager implementation; cases 5, 11, 24, 25, 26, 45, 47
                // and 48 take the same single argument.
                return new AccountHeaderViewModel((AccountManagerImpl) applicationComponentImpl.accountManagerImplProvider.get());
            case 1:
                // Combines configuration, territory, brand switching and device info, each fetched
                // once from its own provider.
                return new AccountViewModel((ConfigurationRepository) applicationComponentImpl.configurationRepositoryProvider.get(), (TerritoryRepository) applicationComponentImpl.territoryRepositoryProvider.get(), (BrandSwitcherInterface) applicationComponentImpl.brandSwitcherProvider.get(), (DeviceInfoProvider) applicationComponentImpl.deviceInfoProvider.get());
            case 2:
                // Shares accountabilityRepositoryProvider with case 3 and adds device info.
                return new AccountabilityTestViewModel((DeviceInfoProvider) applicationComponentImpl.deviceInfoProvider.get(), (AccountabilityRepository) applicationComponentImpl.accountabilityRepositoryProvider.get());
            case 3:
                return new AccountabilityViewModel((AccountabilityRepository) applicationComponentImpl.accountabilityRepositoryProvider.get());
            case 4:
                // The analytics log listener is its only dependency.
                return new AnalyticsLogsViewModel((AnalyticsLogListener) applicationComponentImpl.analyticsLogListenerProvider.get());
            case 5:
                return new ChangePasswordViewModel((AccountManagerImpl) applicationComponentImpl.accountManagerImplProvider.get());
            case 6:
                // Takes the cast manager together with the user actions repository.
                return new ChromecastViewModel((ChromecastManager) applicationComponentImpl.chromecastManagerProvider.get(), (UserActionsRepository) applicationComponentImpl.userActionsRepositoryProvider.get());
            case 7:
                // Same four-argument shape as case 17, except the list comes from
                // configPropertiesProvider instead of featureFlagsProvider. The list is cast as a
                // raw List, so its element type is not checked here.
                return new ConfigPropertiesViewModel((DefaultValueProvider2) applicationComponentImpl.defaultValueProviderProvider.get(), (List) applicationComponentImpl.configPropertiesProvider.get(), (FlagOverrides) applicationComponentImpl.remoteConfigOverrideStoreProvider.get(), (RemoteConfigRef) applicationComponentImpl.remoteConfigRefProvider.get());
            case 8:
                return new ContentRestrictionMenuViewModel((AgeBandRepository) applicationComponentImpl.ageBandRepositoryProvider.get(), (ConfigurationRepository) applicationComponentImpl.configurationRepositoryProvider.get());
            case 9:
                // Joins age-band and configuration data with the PIN repository and the analytics
                // event sink, the sink being cast to AnalyticsApi.
                return new ContentRestrictionViewModel((AgeBandRepository) applicationComponentImpl.ageBandRepositoryProvider.get(), (ConfigurationRepository) applicationComponentImpl.configurationRepositoryProvider.get(), (PinRepositoryInterface) applicationComponentImpl.pinRepositoryProvider.get(), (AnalyticsApi) applicationComponentImpl.analyticsEventSinkProvider.get());
            case 10:
                // First branch to need savedStateHandle, which comes from the module rather than
                // from the component, followed by the account manager implementation.
                return new CountryConsentViewModel(hiltViewModelFactoryImpl.savedStateHandle, (AccountManagerImpl) applicationComponentImpl.accountManagerImplProvider.get());
            case 11:
                return new CountryListViewModel((AccountManagerImpl) applicationComponentImpl.accountManagerImplProvider.get());
            case 12:
                // Ten arguments. createDetailRailsUseCase and createFavoritesUiDelegate are called
                // on the module during this get, so this DetailViewModel receives whatever those
                // two calls return now. Case 36 also calls createDetailRailsUseCase, and case 18
                // also calls createFavoritesUiDelegate.
                return new DetailViewModel((RailMapper) applicationComponentImpl.railMapperProvider.get(), hiltViewModelFactoryImpl.createDetailRailsUseCase(), (PlayoutService) applicationComponentImpl.playoutServiceProvider.get(), (SlugLookupInterface) applicationComponentImpl.slugLookupProvider.get(), (PollingManagerFactoryInterface) applicationComponentImpl.pollingManagerFactoryProvider.get(), (AppConfigInterface) applicationComponentImpl.appConfigProvider.get(), (AgeBandRepository) applicationComponentImpl.ageBandRepositoryProvider.get(), (AppScope) applicationComponentImpl.appScopeProvider.get(), hiltViewModelFactoryImpl.createFavoritesUiDelegate(), (TerritoryRepository) applicationComponentImpl.territoryRepositoryProvider.get());
            case 13:
                // Twelve arguments, the most of any settings branch. They include the OkHttpClient
                // taken from networkClientProvider and the cache, data store and onboarding
                // stores, each cast to the type its parameter declares.
                return new DevSettingsViewModel((AppConfigInterface) applicationComponentImpl.appConfigProvider.get(), (BrandSwitcherInterface) applicationComponentImpl.brandSwitcherProvider.get(), (EnvironmentManager) applicationComponentImpl.environmentManagerProvider.get(), (AccountManager) applicationComponentImpl.accountManagerProvider.get(), (CacheInterface) applicationComponentImpl.cacheProvider.get(), (OkHttpClient) applicationComponentImpl.networkClientProvider.get(), (DataStoreApi) applicationComponentImpl.dataStoreApiProvider.get(), (DevSettingsStore) applicationComponentImpl.devSettingsStoreProvider.get(), (InAppReviewService) applicationComponentImpl.inAppReviewServiceProvider.get(), (OnboardingShownStore) applicationComponentImpl.onboardingShownStoreProvider.get(), (LowEndDeviceInterface) applicationComponentImpl.lowEndDeviceProvider.get(), (OfflineViewingAvailability) applicationComponentImpl.offlineViewingAvailabilityProvider.get());
            case 14:
                return new EaseLiveViewModel((PlayerControllerProvider) applicationComponentImpl.playerControllerProvider.get());
            case 15:
                // DispatcherModule.provideDispatcher is called directly instead of through a
                // provider field. savedStateHandle comes first here but last in case 16, each
                // following its own constructor's order.
                return new EpgChannelsViewModel(hiltViewModelFactoryImpl.savedStateHandle, DispatcherModule.provideDispatcher(), (EpgRepository) applicationComponentImpl.epgRepositoryProvider.get(), (AgeBandRepository) applicationComponentImpl.ageBandRepositoryProvider.get(), (ImageFetcherInterface) applicationComponentImpl.imageFetcherProvider.get(), (LowEndDeviceInterface) applicationComponentImpl.lowEndDeviceProvider.get(), (ConfigurationRepository) applicationComponentImpl.configurationRepositoryProvider.get());
            case 16:
                // Needs only the EPG repository and saved state.
                return new EpgLiveEventsViewModel((EpgRepository) applicationComponentImpl.epgRepositoryProvider.get(), hiltViewModelFactoryImpl.savedStateHandle);
            case 17:
                // Mirrors case 7 but reads featureFlagsProvider for the list.
                return new FeatureFlagsViewModel((DefaultValueProvider2) applicationComponentImpl.defaultValueProviderProvider.get(), (List) applicationComponentImpl.featureFlagsProvider.get(), (FlagOverrides) applicationComponentImpl.remoteConfigOverrideStoreProvider.get(), (RemoteConfigRef) applicationComponentImpl.remoteConfigRefProvider.get());
            case 18:
                // The result of feedSettingsProvider is cast to ModuleTracker, so that provider
                // must yield an object of that type. The favourites delegate is built on the
                // module during this call.
                return new FeedViewModel((ScreenDataInterface) applicationComponentImpl.screenDataProvider.get(), hiltViewModelFactoryImpl.createFavoritesUiDelegate(), (ModuleTracker) applicationComponentImpl.feedSettingsProvider.get());
            case 19:
                // Billing purchase manager plus account manager; cases 40, 49, 50 and 52 use the
                // same two providers.
                return new InAppPurchaseViewModel((BillingPurchaseManager) applicationComponentImpl.billingPurchaseManagerProvider.get(), (AccountManager) applicationComponentImpl.accountManagerProvider.get());
            case 20:
                return new InAppReviewViewModel((InAppReviewService) applicationComponentImpl.inAppReviewServiceProvider.get());
            case 21:
                return new InAppUpdatesViewModel((UpdateRepository) applicationComponentImpl.updateRepositoryProvider.get());
            case 22:
                // The Application object comes from provideApplication applied straight to
                // applicationContextModule, not from a provider field.
                return new InteractiveViewModel(ApplicationContextModule_ProvideApplicationFactory.provideApplication(applicationComponentImpl.applicationContextModule), (AccountManager) applicationComponentImpl.accountManagerProvider.get(), (SIGamingSDKInterface) applicationComponentImpl.gamingSdkProvider.get(), (ConfigurationRepository) applicationComponentImpl.configurationRepositoryProvider.get());
            case 23:
                // Wraps a fresh LeaderBoardUseCase around the repository on each call. The
                // repository comes from the module's component, not from this.component.
                return new LeaderBoardViewModel(new LeaderBoardUseCase((LeaderBoardRepository) hiltViewModelFactoryImpl.component.leaderBoardRepositoryProvider.get()));
            case 24:
                return new ManageAccountViewModel((AccountManagerImpl) applicationComponentImpl.accountManagerImplProvider.get());
            case 25:
                return new MissingChromeBrowserDialogViewModel((AccountManagerImpl) applicationComponentImpl.accountManagerImplProvider.get());
            case 26:
                return new MobileAuthenticateViewModel((AccountManagerImpl) applicationComponentImpl.accountManagerImplProvider.get());
            case 27:
                return new MobileTopBarViewModel((AccountManager) applicationComponentImpl.accountManagerProvider.get());
            case 28:
                // Takes its GameActionRunner from the module's lazyProvider, while case 29
                // constructs one from application providers. A new ClearUserDataUseCase wraps the
                // game session from the module's component. Case 44 repeats this shape.
                return new MolGameViewModel((GameActionRunner) hiltViewModelFactoryImpl.lazyProvider.get(), new ClearUserDataUseCase((GameSession) hiltViewModelFactoryImpl.component.gameSessionProvider.get()), hiltViewModelFactoryImpl.savedStateHandle);
            case 29:
                // Not a view model: builds the runner from this.component's action handler and
                // game session.
                return new GameActionRunner((GameActionDispatcher) applicationComponentImpl.actionHandlerProvider.get(), (GameSession) applicationComponentImpl.gameSessionProvider.get());
            case 30:
                return new NavigationViewModel((AccountManager) applicationComponentImpl.accountManagerProvider.get());
            case 31:
                // Reads subscriptionManagerProvider as SubscriptionManager and
                // inAppPurchaseApiProvider as InAppPurchaseApi2. Case 32 reads the same two
                // providers as BillingPurchaseManager and InAppPurchaseDataSource, so the objects
                // they yield must pass both casts.
                return new OnboardingUpsellViewModel((SubscriptionManager) applicationComponentImpl.subscriptionManagerProvider.get(), (InAppPurchaseApi2) applicationComponentImpl.inAppPurchaseApiProvider.get(), (AccountManager) applicationComponentImpl.accountManagerProvider.get(), (AnalyticsApi) applicationComponentImpl.analyticsEventSinkProvider.get(), (AppConfigInterface) applicationComponentImpl.appConfigProvider.get(), (ConfigurationRepository) applicationComponentImpl.configurationRepositoryProvider.get());
            case 32:
                // Seven arguments, ending with the same onboarding-shown store that case 13 uses.
                return new OnboardingViewModel((ConfigurationRepository) applicationComponentImpl.configurationRepositoryProvider.get(), (ApiFetcher) applicationComponentImpl.apiFetcherProvider.get(), (InAppPurchaseDataSource) applicationComponentImpl.inAppPurchaseApiProvider.get(), (BillingPurchaseManager) applicationComponentImpl.subscriptionManagerProvider.get(), (AccountManager) applicationComponentImpl.accountManagerProvider.get(), (AppConfigInterface) applicationComponentImpl.appConfigProvider.get(), (OnboardingShownStore) applicationComponentImpl.onboardingShownStoreProvider.get());
            case 33:
                // Calls accountManagerProvider.get twice, once to build the onboards URL use case
                // together with the onboards config, and once for the view model's own argument.
                return new OnboardsViewModel(MainModule_ProvideGetOnboardsUrlUseCaseFactory.provideGetOnboardsUrlUseCase((AccountManager) applicationComponentImpl.accountManagerProvider.get(), (OnboardsConfig) applicationComponentImpl.onboardsConfigProvider.get()), (AccountManager) applicationComponentImpl.accountManagerProvider.get());
            case 34:
                // PIN repository plus account manager, the same PIN provider that case 9 reads.
                return new PinViewModel((PinRepositoryInterface) applicationComponentImpl.pinRepositoryProvider.get(), (AccountManager) applicationComponentImpl.accountManagerProvider.get());
            case 35:
                // Only needs the video type icon provider.
                return new PlayerCornerBugViewModel((VideoTypeIconProvider) applicationComponentImpl.videoTypeIconProviderProvider.get());
            case 36:
                // Builds a new detail rails use case on the module, as in case 12, and pairs it
                // with the age-band repository.
                return new PlayerEntitlementsCheckerViewModel(hiltViewModelFactoryImpl.createDetailRailsUseCase(), (AgeBandRepository) applicationComponentImpl.ageBandRepositoryProvider.get());
            case 37:
                // Twenty arguments. Optional.of throws NullPointerException if
                // adUrlProviderProvider yields null, so that provider must return an object before
                // AdsModule.Companion.provideAdUrlProvider sees it. The Context comes from
                // provideContext on applicationContextModule, as in case 38.
                return new PlayerRouterViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.applicationContextModule), (ChromecastManager) applicationComponentImpl.chromecastManagerProvider.get(), (PlayoutService) applicationComponentImpl.playoutServiceProvider.get(), (BookmarkInterface) applicationComponentImpl.bookmarkProvider.get(), (PlayerUpNextProvider) applicationComponentImpl.playerUpNextProviderProvider.get(), (GeekModeAppInfoProvider) applicationComponentImpl.geekModeAppInfoProviderProvider.get(), (DatadogInterface) applicationComponentImpl.datadogProvider.get(), (AmazonVskManager) applicationComponentImpl.amazonVskManagerProvider.get(), AdsModule.Companion.provideAdUrlProvider(Optional.of((AdUrlProviderInterface) applicationComponentImpl.adUrlProviderProvider.get())), (PlayerNavigator) applicationComponentImpl.playerNavigatorProvider.get(), (BookmarksApiClient) applicationComponentImpl.bookmarksApiClientProvider.get(), (ContentPersonalizationEnqueue) applicationComponentImpl.contentPersonalizationEnqueueProvider.get(), (WatchNextRecommendationPolicy) applicationComponentImpl.watchNextRecommendationPolicyProvider.get(), (UpNextManager) applicationComponentImpl.playerUpNextManagerProvider.get(), (CornerBugManager) applicationComponentImpl.playerCornerBugProvider.get(), (ConfigurationRepository) applicationComponentImpl.configurationRepositoryProvider.get(), (DeviceInfoProvider) applicationComponentImpl.deviceInfoProvider.get(), (SlugLookupInterface) applicationComponentImpl.slugLookupProvider.get(), (VideoPlaybackMonitor) applicationComponentImpl.videoPlaybackMonitorProvider.get(), (DrmRepository) applicationComponentImpl.drmRepositoryProvider.get());
            case 38:
                // Nineteen arguments. Several providers are cast to types other than their field
                // names suggest: stateProviderProvider to NetworkMonitor, settingsProviderProvider
                // to PlayerCache, listenerFanoutProvider to ClientPlayerEventListenerManager and
                // thumbnailVttCacheProvider to ThumbnailTrackRepository. Each must yield that type
                // or the cast fails.
                return new PlayerViewModel(ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.applicationContextModule), (PlayerControllerProvider) applicationComponentImpl.playerControllerProvider.get(), (ChromecastManager) applicationComponentImpl.chromecastManagerProvider.get(), (ClientLifecycleObserver) applicationComponentImpl.clientLifecycleObserverProvider.get(), (NetworkMonitor) applicationComponentImpl.stateProviderProvider.get(), (UpNextManager) applicationComponentImpl.playerUpNextManagerProvider.get(), (VideoAnalyticsManager) applicationComponentImpl.analyticsListenerProvider.get(), (CornerBugManager) applicationComponentImpl.playerCornerBugProvider.get(), (PlayerControlVisibilityManagerFactory) applicationComponentImpl.playerControlVisibilityManagerFactoryProvider.get(), (DeviceInfoProvider) applicationComponentImpl.deviceInfoProvider.get(), (ClientPlayerEventListenerManager) applicationComponentImpl.listenerFanoutProvider.get(), (Startable) applicationComponentImpl.startableProvider.get(), (PlayerMaturityRatingMetadata) applicationComponentImpl.playerMaturityRatingMetadataProvider.get(), (PlayerCache) applicationComponentImpl.settingsProviderProvider.get(), (PlayerNavigator) applicationComponentImpl.playerNavigatorProvider.get(), (ThumbnailTrackRepository) applicationComponentImpl.thumbnailVttCacheProvider.get(), (PlayerFormFactorProviderInterface) applicationComponentImpl.playerFormFactorProvider.get(), (ImageLoader) applicationComponentImpl.imageLoaderProvider.get(), (PlayerConfig) applicationComponentImpl.playerConfigProvider.get());
            case 39:
                // Shares pollingManagerFactoryProvider and appConfigProvider with case 12, plus
                // the API client.
                return new PollingViewModel((ApiClient2) applicationComponentImpl.apiClientProvider.get(), (AppConfigInterface) applicationComponentImpl.appConfigProvider.get(), (PollingManagerFactoryInterface) applicationComponentImpl.pollingManagerFactoryProvider.get());
            case 40:
                return new ProductDetailViewModel((BillingPurchaseManager) applicationComponentImpl.billingPurchaseManagerProvider.get(), (AccountManager) applicationComponentImpl.accountManagerProvider.get());
            case 41:
                // Only needs the product paging flow builder.
                return new ProductPagingViewModel((ProductPagingDataFlowBuilder) applicationComponentImpl.productPagingDataFlowBuilderProvider.get());
            case 42:
                // Assembles the program detail use case from the playout service on each call,
                // instead of fetching a ready-made one.
                return new ProgramDetailViewModel(MainModule_ProvideGetProgramDetailUseCaseFactory.provideGetProgramDetailUseCase((PlayoutService) applicationComponentImpl.playoutServiceProvider.get()));
            case 43:
                // The only branch that needs no dependencies.
                return new ProgressBarViewModel();
            case 44:
                // Same argument shape as case 28: lazy runner, a fresh clear-user-data use case
                // and saved state.
                return new ScoreCardViewModel((GameActionRunner) hiltViewModelFactoryImpl.lazyProvider.get(), new ClearUserDataUseCase((GameSession) hiltViewModelFactoryImpl.component.gameSessionProvider.get()), hiltViewModelFactoryImpl.savedStateHandle);
            case 45:
                return new SignOutViewModel((AccountManagerImpl) applicationComponentImpl.accountManagerImplProvider.get());
            case 46:
                // Same construction as case 54: a new InitializeGameUseCase over the module
                // component's game config repository.
                return new SplashViewModel(new InitializeGameUseCase((MolGameConfigRepository) hiltViewModelFactoryImpl.component.molGameConfigRepositoryProvider.get()));
            case 47:
                return new TerminateAccountViewModel((AccountManagerImpl) applicationComponentImpl.accountManagerImplProvider.get());
            case 48:
                return new TvAuthenticationViewModel((AccountManagerImpl) applicationComponentImpl.accountManagerImplProvider.get());
            case 49:
                return new TvInAppPurchaseViewModel((BillingPurchaseManager) applicationComponentImpl.billingPurchaseManagerProvider.get(), (AccountManager) applicationComponentImpl.accountManagerProvider.get());
            case 50:
                return new TvMorePlansViewModel((BillingPurchaseManager) applicationComponentImpl.billingPurchaseManagerProvider.get(), (AccountManager) applicationComponentImpl.accountManagerProvider.get());
            case 51:
                // Unlike its siblings 49, 50 and 52, it takes only the billing purchase manager.
                return new TvProductListHostViewModel((BillingPurchaseManager) applicationComponentImpl.billingPurchaseManagerProvider.get());
            case 52:
                return new TvShowOnlyInAppPurchaseViewModel((BillingPurchaseManager) applicationComponentImpl.billingPurchaseManagerProvider.get(), (AccountManager) applicationComponentImpl.accountManagerProvider.get());
            case 53:
                // The only branch that passes a provider result without a cast.
                return new UserActionsViewModel(applicationComponentImpl.analyticsApiProvider.get());
            case 54:
                return new WebViewViewModel(new InitializeGameUseCase((MolGameConfigRepository) hiltViewModelFactoryImpl.component.molGameConfigRepositoryProvider.get()));
            case 55:
                // Passes this provider itself, so the created object holds the same component,
                // module and id.
                return new AssistedViewModelFactory(this);
            case 56:
                // Also receives this provider, like case 55.
                return new AssistedViewModelCreator(this);
            default:
                // Reached for any id outside 0 to 56; the boxed byte id becomes the error's
                // message.
                throw new AssertionError(b);
        }
    }
}
