/*
 * Wires an activity-level dependency graph. It fills the injected fields of two activity types
 * from providers held by the application component. It hands itself and its two parent components
 * to each new fragment-component builder. It also builds the class-name map that tells the view
 * model factory which view models it may create. The two parent components arrive through the
 * constructor and are only read afterwards, while every builder and key map is created fresh on
 * each call; the view model builders get only the two parents, never this component.
 */
package unnamed;

import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.internal.LazyClassKeyMap;

import java.util.Map;
import java.util.Optional;

import rbak.dtv.android.feature.splash.impl.BrandedSplashContent;
import rbak.dtv.foundation.android.amazon.live.tv.core.LiveTvSetupActivity;
import rbak.dtv.foundation.android.amazon.live.tv.core.LiveTvSetupActivity_MembersInjector;
import rbak.dtv.foundation.android.cards.shared.PollingViewModel_HiltModules;
import rbak.dtv.foundation.android.cards.shared.PollingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import rbak.dtv.foundation.android.common.AccountabilityViewModel_HiltModules;
import rbak.dtv.foundation.android.common.AccountabilityViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import rbak.dtv.foundation.android.core.MainActivity;
import rbak.dtv.foundation.android.core.MainActivity_MembersInjector;
import rbak.dtv.foundation.android.pagination.ProductPagingViewModel_HiltModules;
import rbak.dtv.foundation.android.pagination.ProductPagingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import rbak.dtv.foundation.android.player.chromecast.PlayerRouterViewModel_HiltModules;
import rbak.dtv.foundation.android.player.chromecast.PlayerRouterViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import rbak.dtv.foundation.android.screens.account.AccountViewModel_HiltModules;
import rbak.dtv.foundation.android.screens.account.AccountViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import rbak.dtv.foundation.android.screens.account.settings.DevSettingsViewModel_HiltModules;
import rbak.dtv.foundation.android.screens.account.settings.DevSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import rbak.dtv.foundation.android.screens.contentrestriction.ContentRestrictionMenuViewModel_HiltModules;
import rbak.dtv.foundation.android.screens.contentrestriction.ContentRestrictionMenuViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import rbak.dtv.foundation.android.screens.contentrestriction.ContentRestrictionViewModel_HiltModules;
import rbak.dtv.foundation.android.screens.contentrestriction.ContentRestrictionViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import rbak.dtv.foundation.android.screens.detail.DetailViewModel_HiltModules;
import rbak.dtv.foundation.android.screens.detail.DetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import rbak.dtv.foundation.android.screens.epg.EpgChannelsViewModel_HiltModules;
import rbak.dtv.foundation.android.screens.epg.EpgChannelsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import rbak.dtv.foundation.android.screens.epg.EpgLiveEventsViewModel_HiltModules;
import rbak.dtv.foundation.android.screens.epg.EpgLiveEventsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import rbak.dtv.foundation.android.screens.feed.FeedViewModel_HiltModules;
import rbak.dtv.foundation.android.screens.feed.FeedViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import rbak.dtv.foundation.android.screens.interactive.InteractiveViewModel_HiltModules;
import rbak.dtv.foundation.android.screens.interactive.InteractiveViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import rbak.dtv.foundation.android.screens.main.MainViewModel_HiltModules;
import rbak.dtv.foundation.android.screens.main.MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import rbak.dtv.foundation.android.screens.main.NavigationViewModel_HiltModules;
import rbak.dtv.foundation.android.screens.main.NavigationViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import rbak.dtv.foundation.android.screens.main.mobile.MobileTopBarViewModel_HiltModules;
import rbak.dtv.foundation.android.screens.main.mobile.MobileTopBarViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import rbak.dtv.foundation.android.screens.onboarding.OnboardingUpsellViewModel_HiltModules;
import rbak.dtv.foundation.android.screens.onboarding.OnboardingUpsellViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import rbak.dtv.foundation.android.screens.onboarding.OnboardingViewModel_HiltModules;
import rbak.dtv.foundation.android.screens.onboarding.OnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import rbak.dtv.foundation.android.screens.onboards.OnboardsViewModel_HiltModules;
import rbak.dtv.foundation.android.screens.onboards.OnboardsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import rbak.dtv.foundation.android.screens.pin.PinViewModel_HiltModules;
import rbak.dtv.foundation.android.screens.pin.PinViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import rbak.dtv.foundation.android.screens.player.PlayerEntitlementsCheckerViewModel_HiltModules;
import rbak.dtv.foundation.android.screens.player.PlayerEntitlementsCheckerViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import rbak.dtv.foundation.android.screens.program.ProgramDetailViewModel_HiltModules;
import rbak.dtv.foundation.android.screens.program.ProgramDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import rbak.dtv.foundation.android.screens.search.SearchViewModel_HiltModules;
import rbak.dtv.foundation.android.screens.search.SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import rbak.dtv.foundation.android.views.shared.ProgressBarViewModel_HiltModules;
import rbak.dtv.foundation.android.views.shared.ProgressBarViewModel_HiltModules_KeyModule_Provide_LazyMapKey;
import rbak.dtv.foundation.android.views.shared.UserActionsViewModel_HiltModules;
import rbak.dtv.foundation.android.views.shared.UserActionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey;

/**
 * Fills the activity-component role: it injects activities and passes itself as the activity
 * component of each fragment component it builds.
 */
public final class ViewModelComponentImpl extends ActivityComponentBase {
  /**
   * Source of every provider used for field injection below, and passed on to each child builder.
   */
  public final ApplicationComponentImpl applicationComponent;
  /**
   * Alias for this, used when the component hands itself to child builders; the field initializer
   * runs before the constructor body, so it is set before any method can read it.
   */
  public final ViewModelComponentImpl self = this;
  /**
   * Not read by the injection methods; it is only forwarded to the fragment and view model
   * builders so their components can reach activity-retained bindings.
   */
  public final ActivityRetainedComponentImpl activityRetainedComponent;

  /**
   * Stores both parents without checking them, so a null argument only fails later, when a method
   * dereferences it.
   */
  public ViewModelComponentImpl(
      ApplicationComponentImpl applicationComponent,
      ActivityRetainedComponentImpl activityRetainedComponent) {
    this.applicationComponent = applicationComponent;
    this.activityRetainedComponent = activityRetainedComponent;
  }

  @Override
  public final void injectMainActivity(MainActivity mainActivity) {
    // Each call asks an application-level provider for an instance at injection time and writes it
    // straight into the activity; whether repeated injections share one instance depends on how
    // that provider is scoped, not on this method.
    MainActivity_MembersInjector.injectNetworkMonitor(mainActivity, applicationComponent.networkMonitorInterfaceProvider.get());
    MainActivity_MembersInjector.injectInAppMessageManager(mainActivity, applicationComponent.inAppMessageManagerProvider.get());
    MainActivity_MembersInjector.injectCacheManager(mainActivity, applicationComponent.cacheManagerProvider.get());
    MainActivity_MembersInjector.injectInteractionTracker(mainActivity, applicationComponent.interactionTrackerProvider.get());
    MainActivity_MembersInjector.injectAnalyticsApi(mainActivity, applicationComponent.analyticsApiProvider.get());
    MainActivity_MembersInjector.injectBrandSwitcher(mainActivity, applicationComponent.brandSwitcherProvider.get());
    MainActivity_MembersInjector.injectEnvironmentManager(mainActivity, applicationComponent.environmentManagerProvider.get());
    MainActivity_MembersInjector.injectAppConfig(mainActivity, applicationComponent.appConfigProvider.get());
    MainActivity_MembersInjector.injectConsentManager(mainActivity, applicationComponent.consentManagerProvider.get());
    MainActivity_MembersInjector.injectBrazeManager(mainActivity, applicationComponent.brazeManagerProvider.get());
    MainActivity_MembersInjector.injectRouteManager(mainActivity, applicationComponent.routeManagerProvider.get());
    MainActivity_MembersInjector.injectLowEndDeviceManager(mainActivity, applicationComponent.lowEndDeviceManagerInterfaceProvider.get());
    MainActivity_MembersInjector.injectDeviceInfoProvider(mainActivity, applicationComponent.deviceInfoProvider.get());
    MainActivity_MembersInjector.injectAccountabilityRepository(mainActivity, applicationComponent.accountabilityRepositoryProvider.get());
    MainActivity_MembersInjector.injectPlayerNavigator(mainActivity, applicationComponent.playerNavigatorProvider.get());
    MainActivity_MembersInjector.injectEntitlementRepository(mainActivity, applicationComponent.entitlementRepositoryProvider.get());
    MainActivity_MembersInjector.injectAccountManager(mainActivity, applicationComponent.accountManagerProvider.get());
    MainActivity_MembersInjector.injectTerritoryRepository(mainActivity, applicationComponent.territoryRepositoryProvider.get());
    // The splash-assets provider is queried twice, once here to build a BrandedSplashContent for
    // the override and once below to pass the assets alone; Optional.of throws
    // NullPointerException if either get() returns null.
    MainActivity_MembersInjector.injectSplashContentOverride(mainActivity, Optional.of(new BrandedSplashContent(applicationComponent.splashAssetsProvider.get())));
    MainActivity_MembersInjector.injectSplashAssets(mainActivity, Optional.of(applicationComponent.splashAssetsProvider.get()));
    // Downloads content is always injected as an empty Optional, so this component supplies the
    // activity with no downloads content.
    MainActivity_MembersInjector.injectDownloadsContent(mainActivity, Optional.empty());
  }

  @Override
  public final void injectLiveTvSetupActivity(LiveTvSetupActivity liveTvSetupActivity) {
    // Only two dependencies are set, both taken from the application component at the moment of
    // injection.
    LiveTvSetupActivity_MembersInjector.injectTvInputServiceConfigurationManager(liveTvSetupActivity, applicationComponent.tvInputServiceConfigurationInterfaceProvider.get());
    LiveTvSetupActivity_MembersInjector.injectDeviceInfoProvider(liveTvSetupActivity, applicationComponent.deviceInfoProvider.get());
  }

  @Override
  public final FragmentComponentBuilder fragmentComponentBuilder() {
    // A new builder is made on every call and the three parent references are written into its
    // fields directly; activityComponent is set through self, so fragment components can reach
    // application, activity-retained and activity bindings.
    FragmentComponentBuilderImpl builder = new FragmentComponentBuilderImpl();
    builder.applicationComponent = applicationComponent;
    builder.activityRetainedComponent = activityRetainedComponent;
    builder.activityComponent = self;
    return builder;
  }

  @Override
  public final ViewComponentBuilder viewComponentBuilder() {
    // Unlike the fragment builder, no component references are handed to the returned object; a
    // new instance is returned per call and the byte argument is passed through unchanged.
    return new EventListener3((byte) 6);
  }

  @Override
  public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // The key map is rebuilt from scratch on every call, and the paired view model builder
    // receives only the application and activity-retained components, not this one.
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
        new ViewModelComponentBuilderImpl(
          applicationComponent, activityRetainedComponent));
  }

  @Override
  public final ViewModelComponentBuilder getViewModelComponentBuilder() {
    // A new builder per call, holding the same two parents as the one built inside
    // getHiltInternalFactoryFactory.
    return new ViewModelComponentBuilderImpl(
        applicationComponent, activityRetainedComponent);
  }

  // View model class names mapped to whether they are available from this component.
  @Override
  public final Map getViewModelKeys() {
    // The check only rejects a negative size; it does not compare 56 with the number of puts that
    // follow, which is exactly 56 now, so keeping the two in step is left to whoever edits the
    // list.
    SizeChecks.checkNonNegative(56, "expectedSize");
    // 56 is the expected entry count; the byte argument is passed as is.
    MapBuilder builder = new MapBuilder((byte) 4, 56);
    // Entries run in order of simple class name, A to Z; a string-literal key must equal the fully
    // qualified class name exactly, since lookups match by name, and a mistyped one makes that
    // view model unavailable without any error in this method.
    builder.put("rbak.account.ui.header.AccountHeaderViewModel", Boolean.TRUE);
    // For view models with their own key module, both the key string and the value come from that
    // view model's key classes instead of a literal and Boolean.TRUE.
    builder.put(AccountViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
        AccountViewModel_HiltModules.KeyModule.provide());
    builder.put("rbak.store.android.accountability.common.test.AccountabilityTestViewModel", Boolean.TRUE);
    builder.put(AccountabilityViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
        AccountabilityViewModel_HiltModules.KeyModule.provide());
    builder.put("com.dorrilix.analytics.viewmodel.AnalyticsLogsViewModel", Boolean.TRUE);
    builder.put("rbak.account.ui.changepassword.ChangePasswordViewModel", Boolean.TRUE);
    builder.put("com.dorrilix.player.chromecast.ChromecastViewModel", Boolean.TRUE);
    builder.put("rbak.platform.feature.remoteconfig.impl.page.configproperties.ConfigPropertiesViewModel", Boolean.TRUE);
    // Menu sorts before the plain ContentRestriction entry because the order compares whole simple
    // names, and ContentRestrictionMenu precedes ContentRestrictionViewModel at the letter after
    // "ContentRestriction".
    builder.put(ContentRestrictionMenuViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
        ContentRestrictionMenuViewModel_HiltModules.KeyModule.provide());
    builder.put(ContentRestrictionViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
        ContentRestrictionViewModel_HiltModules.KeyModule.provide());
    builder.put("rbak.account.ui.countryOfResidence.CountryConsentViewModel", Boolean.TRUE);
    builder.put("rbak.account.ui.countryOfResidence.CountryListViewModel", Boolean.TRUE);
    builder.put(DetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
        DetailViewModel_HiltModules.KeyModule.provide());
    builder.put(DevSettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
        DevSettingsViewModel_HiltModules.KeyModule.provide());
    builder.put("com.dorrilix.player.easelive.ui.EaseLiveViewModel", Boolean.TRUE);
    builder.put(EpgChannelsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
        EpgChannelsViewModel_HiltModules.KeyModule.provide());
    builder.put(EpgLiveEventsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
        EpgLiveEventsViewModel_HiltModules.KeyModule.provide());
    builder.put("rbak.platform.feature.remoteconfig.impl.page.featureflags.FeatureFlagsViewModel", Boolean.TRUE);
    builder.put(FeedViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
        FeedViewModel_HiltModules.KeyModule.provide());
    builder.put("rbak.store.android.inapppurchase.ui.InAppPurchaseViewModel", Boolean.TRUE);
    builder.put("rbak.store.android.inappreview.ui.InAppReviewViewModel", Boolean.TRUE);
    builder.put("rbak.store.android.inappupdates.ui.InAppUpdatesViewModel", Boolean.TRUE);
    builder.put(InteractiveViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
        InteractiveViewModel_HiltModules.KeyModule.provide());
    // Mixing literal and module-supplied keys does not affect the order; this literal entry still
    // sits between Interactive and Main by simple name.
    builder.put("com.brarito.core.mol.ui.viewmodel.LeaderBoardViewModel", Boolean.TRUE);
    builder.put(MainViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
        MainViewModel_HiltModules.KeyModule.provide());
    builder.put("rbak.account.ui.settings.ManageAccountViewModel", Boolean.TRUE);
    builder.put("rbak.account.ui.dialog.missingbrowser.MissingChromeBrowserDialogViewModel", Boolean.TRUE);
    builder.put("rbak.account.ui.auth.MobileAuthenticateViewModel", Boolean.TRUE);
    builder.put(MobileTopBarViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
        MobileTopBarViewModel_HiltModules.KeyModule.provide());
    builder.put("com.brarito.core.mol.molgameicc.presentation.molgame.viewmodel.MolGameViewModel", Boolean.TRUE);
    builder.put(NavigationViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
        NavigationViewModel_HiltModules.KeyModule.provide());
    builder.put(OnboardingUpsellViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
        OnboardingUpsellViewModel_HiltModules.KeyModule.provide());
    builder.put(OnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
        OnboardingViewModel_HiltModules.KeyModule.provide());
    builder.put(OnboardsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
        OnboardsViewModel_HiltModules.KeyModule.provide());
    builder.put(PinViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
        PinViewModel_HiltModules.KeyModule.provide());
    // The player-related entries are split between literal keys and module-supplied keys, yet all
    // of them stay in the same alphabetical sequence.
    builder.put("com.dorrilix.player.views.shared.PlayerCornerBugViewModel", Boolean.TRUE);
    builder.put(PlayerEntitlementsCheckerViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
        PlayerEntitlementsCheckerViewModel_HiltModules.KeyModule.provide());
    builder.put(PlayerRouterViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
        PlayerRouterViewModel_HiltModules.KeyModule.provide());
    builder.put("com.dorrilix.player.views.common.PlayerViewModel", Boolean.TRUE);
    builder.put(PollingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
        PollingViewModel_HiltModules.KeyModule.provide());
    builder.put("rbak.store.android.inapppurchase.ui.productdetail.ProductDetailViewModel", Boolean.TRUE);
    builder.put(ProductPagingViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
        ProductPagingViewModel_HiltModules.KeyModule.provide());
    builder.put(ProgramDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
        ProgramDetailViewModel_HiltModules.KeyModule.provide());
    builder.put(ProgressBarViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
        ProgressBarViewModel_HiltModules.KeyModule.provide());
    builder.put("com.brarito.core.mol.molgameicc.presentation.scorecard.viewmodel.ScoreCardViewModel", Boolean.TRUE);
    builder.put(SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
        SearchViewModel_HiltModules.KeyModule.provide());
    builder.put("rbak.account.ui.signout.SignOutViewModel", Boolean.TRUE);
    builder.put("com.brarito.core.mol.molgameicc.presentation.splashscreen.viewmodel.SplashViewModel", Boolean.TRUE);
    builder.put("rbak.account.ui.terminateaccount.TerminateAccountViewModel", Boolean.TRUE);
    builder.put("rbak.account.ui.auth.TvAuthenticationViewModel", Boolean.TRUE);
    builder.put("rbak.store.android.inapppurchase.ui.TvInAppPurchaseViewModel", Boolean.TRUE);
    builder.put("rbak.store.android.inapppurchase.ui.productlist.TvMorePlansViewModel", Boolean.TRUE);
    builder.put("rbak.store.android.inapppurchase.ui.TvProductListHostViewModel", Boolean.TRUE);
    builder.put("rbak.store.android.inapppurchase.ui.TvShowOnlyInAppPurchaseViewModel", Boolean.TRUE);
    builder.put(UserActionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey.lazyClassKeyName,
        UserActionsViewModel_HiltModules.KeyModule.provide());
    // Last entry; a new view model goes into its alphabetical slot and the expected size above
    // rises by one per addition, for example to 57 after a single new entry.
    builder.put("com.brarito.core.mol.molgameicc.presentation.webview.WebViewViewModel", Boolean.TRUE);
    // LazyClassKeyMap lets the result be queried with class objects while its keys stay class-name
    // strings, so building this map does not require loading any listed view model class.
    return LazyClassKeyMap.of(builder.build(true));
  }
}
