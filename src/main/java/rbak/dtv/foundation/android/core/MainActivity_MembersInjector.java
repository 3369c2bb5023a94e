/*
 * Copies 21 dependencies into a MainActivity's fields. create takes one provider per field and
 * keeps them. injectMembers then calls get on each provider once and passes the value to a static
 * setter, which assigns the matching field directly. The setters can also be called on their own
 * to fill a single field. Because the setters write the fields directly, MainActivity must keep
 * those fields visible to this package. Nothing is checked, so a null returned by a provider lands
 * in the field as it is.
 */
package rbak.dtv.foundation.android.core;

import dagger.MembersInjector;
import dagger.internal.Provider;

import java.util.Optional;

import rbak.dtv.android.feature.downloads.api.DownloadsContent;
import rbak.dtv.android.feature.splash.api.SplashContent;
import rbak.dtv.foundation.android.interfaces.AppConfigInterface;
import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface;
import rbak.dtv.foundation.android.interfaces.BrazeInterface;
import rbak.dtv.foundation.android.interfaces.CacheInterface;
import rbak.dtv.foundation.android.interfaces.ConsentInterface;
import rbak.dtv.foundation.android.interfaces.InAppMessageInterface;
import rbak.dtv.foundation.android.interfaces.LowEndDeviceInterface;
import rbak.dtv.foundation.android.interfaces.RouteInterface;

import unnamed.AccountManager;
import unnamed.AccountabilityRepository;
import unnamed.AnalyticsApi;
import unnamed.DeviceInfoProvider;
import unnamed.EntitlementRepository;
import unnamed.EnvironmentManager;
import rbak.dtv.foundation.android.managers.InteractionTracker;
import unnamed.PlayerNavigator;
import unnamed.SplashAssets;
import unnamed.NetworkMonitor;
import unnamed.TerritoryRepository;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  /**
   * Field names follow MainActivity's field names, not the provided types. For example,
   * networkMonitorProvider supplies a NetworkMonitor.
   */
  private final Provider<NetworkMonitor> networkMonitorProvider;

  private final Provider<InAppMessageInterface> inAppMessageManagerProvider;

  private final Provider<CacheInterface> cacheManagerProvider;

  private final Provider<InteractionTracker> interactionTrackerProvider;

  private final Provider<AnalyticsApi> analyticsApiProvider;

  private final Provider<BrandSwitcherInterface> brandSwitcherProvider;

  private final Provider<EnvironmentManager> environmentManagerProvider;

  private final Provider<AppConfigInterface> appConfigProvider;

  private final Provider<ConsentInterface> consentManagerProvider;

  private final Provider<BrazeInterface> brazeManagerProvider;

  private final Provider<RouteInterface> routeManagerProvider;

  private final Provider<LowEndDeviceInterface> lowEndDeviceManagerProvider;

  /**
   * Supplies a DeviceInfoProvider value that lands in MainActivity.deviceInfoProvider. That field holds
   * the value itself, not a provider.
   */
  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  private final Provider<AccountabilityRepository> accountabilityRepositoryProvider;

  private final Provider<PlayerNavigator> playerNavigatorProvider;

  private final Provider<EntitlementRepository> entitlementRepositoryProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<TerritoryRepository> territoryRepositoryProvider;

  /**
   * The provider always yields an Optional, so only the wrapped SplashContent can be absent, never
   * the Optional itself.
   */
  private final Provider<Optional<SplashContent>> splashContentOverrideProvider;

  /**
   * As above, an empty Optional means no SplashAssets are bound.
   */
  private final Provider<Optional<SplashAssets>> splashAssetsProvider;

  /**
   * As above, DownloadsContent may be absent inside the Optional.
   */
  private final Provider<Optional<DownloadsContent>> downloadsContentProvider;

  /**
   * Private, so instances come only through create. It stores each provider without calling it, so
   * no dependency is built until injectMembers runs.
   */
  private MainActivity_MembersInjector(Provider<NetworkMonitor> networkMonitorProvider,
      Provider<InAppMessageInterface> inAppMessageManagerProvider,
      Provider<CacheInterface> cacheManagerProvider,
      Provider<InteractionTracker> interactionTrackerProvider,
      Provider<AnalyticsApi> analyticsApiProvider,
      Provider<BrandSwitcherInterface> brandSwitcherProvider,
      Provider<EnvironmentManager> environmentManagerProvider,
      Provider<AppConfigInterface> appConfigProvider,
      Provider<ConsentInterface> consentManagerProvider,
      Provider<BrazeInterface> brazeManagerProvider,
      Provider<RouteInterface> routeManagerProvider,
      Provider<LowEndDeviceInterface> lowEndDeviceManagerProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<AccountabilityRepository> accountabilityRepositoryProvider,
      Provider<PlayerNavigator> playerNavigatorProvider,
      Provider<EntitlementRepository> entitlementRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<TerritoryRepository> territoryRepositoryProvider,
      Provider<Optional<SplashContent>> splashContentOverrideProvider,
      Provider<Optional<SplashAssets>> splashAssetsProvider,
      Provider<Optional<DownloadsContent>> downloadsContentProvider) {
    // Assignments are positional. Every parameter type differs, so a swapped argument fails to
    // compile rather than wiring the wrong provider.
    this.networkMonitorProvider = networkMonitorProvider;
    this.inAppMessageManagerProvider = inAppMessageManagerProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.interactionTrackerProvider = interactionTrackerProvider;
    this.analyticsApiProvider = analyticsApiProvider;
    this.brandSwitcherProvider = brandSwitcherProvider;
    this.environmentManagerProvider = environmentManagerProvider;
    this.appConfigProvider = appConfigProvider;
    this.consentManagerProvider = consentManagerProvider;
    this.brazeManagerProvider = brazeManagerProvider;
    this.routeManagerProvider = routeManagerProvider;
    this.lowEndDeviceManagerProvider = lowEndDeviceManagerProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.accountabilityRepositoryProvider = accountabilityRepositoryProvider;
    this.playerNavigatorProvider = playerNavigatorProvider;
    this.entitlementRepositoryProvider = entitlementRepositoryProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.territoryRepositoryProvider = territoryRepositoryProvider;
    this.splashContentOverrideProvider = splashContentOverrideProvider;
    this.splashAssetsProvider = splashAssetsProvider;
    this.downloadsContentProvider = downloadsContentProvider;
  }

  /**
   * Fetches values in field declaration order, not in the alphabetical order of the setters below.
   * If a provider throws, the fields set before it keep their values and the later ones stay
   * unset, which leaves MainActivity half-filled. Every call asks each provider again, so
   * injecting twice may replace fields with new objects unless a binding is scoped.
   */
  @Override
  public void injectMembers(MainActivity instance) {
    // Each get call happens just before its setter, so a provider is not asked for its value until
    // every earlier field has been filled.
    injectNetworkMonitor(instance, networkMonitorProvider.get());
    injectInAppMessageManager(instance, inAppMessageManagerProvider.get());
    injectCacheManager(instance, cacheManagerProvider.get());
    injectInteractionTracker(instance, interactionTrackerProvider.get());
    injectAnalyticsApi(instance, analyticsApiProvider.get());
    injectBrandSwitcher(instance, brandSwitcherProvider.get());
    injectEnvironmentManager(instance, environmentManagerProvider.get());
    injectAppConfig(instance, appConfigProvider.get());
    injectConsentManager(instance, consentManagerProvider.get());
    injectBrazeManager(instance, brazeManagerProvider.get());
    injectRouteManager(instance, routeManagerProvider.get());
    injectLowEndDeviceManager(instance, lowEndDeviceManagerProvider.get());
    injectDeviceInfoProvider(instance, deviceInfoProvider.get());
    injectAccountabilityRepository(instance, accountabilityRepositoryProvider.get());
    injectPlayerNavigator(instance, playerNavigatorProvider.get());
    injectEntitlementRepository(instance, entitlementRepositoryProvider.get());
    injectAccountManager(instance, accountManagerProvider.get());
    injectTerritoryRepository(instance, territoryRepositoryProvider.get());
    injectSplashContentOverride(instance, splashContentOverrideProvider.get());
    injectSplashAssets(instance, splashAssetsProvider.get());
    injectDownloadsContent(instance, downloadsContentProvider.get());
  }

  /**
   * Returns the interface type, so callers see only injectMembers. A null provider passed here is
   * stored silently and fails with NullPointerException only when injectMembers calls get on it.
   */
  public static MembersInjector<MainActivity> create(
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<InAppMessageInterface> inAppMessageManagerProvider,
      Provider<CacheInterface> cacheManagerProvider,
      Provider<InteractionTracker> interactionTrackerProvider,
      Provider<AnalyticsApi> analyticsApiProvider,
      Provider<BrandSwitcherInterface> brandSwitcherProvider,
      Provider<EnvironmentManager> environmentManagerProvider,
      Provider<AppConfigInterface> appConfigProvider,
      Provider<ConsentInterface> consentManagerProvider,
      Provider<BrazeInterface> brazeManagerProvider,
      Provider<RouteInterface> routeManagerProvider,
      Provider<LowEndDeviceInterface> lowEndDeviceManagerProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<AccountabilityRepository> accountabilityRepositoryProvider,
      Provider<PlayerNavigator> playerNavigatorProvider,
      Provider<EntitlementRepository> entitlementRepositoryProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<TerritoryRepository> territoryRepositoryProvider,
      Provider<Optional<SplashContent>> splashContentOverrideProvider,
      Provider<Optional<SplashAssets>> splashAssetsProvider,
      Provider<Optional<DownloadsContent>> downloadsContentProvider) {
    // Passes the 21 providers in the same order the constructor declares them.
    return new MainActivity_MembersInjector(networkMonitorProvider, inAppMessageManagerProvider, cacheManagerProvider, interactionTrackerProvider, analyticsApiProvider, brandSwitcherProvider, environmentManagerProvider, appConfigProvider, consentManagerProvider, brazeManagerProvider, routeManagerProvider, lowEndDeviceManagerProvider, deviceInfoProvider, accountabilityRepositoryProvider, playerNavigatorProvider, entitlementRepositoryProvider, accountManagerProvider, territoryRepositoryProvider, splashContentOverrideProvider, splashAssetsProvider, downloadsContentProvider);
  }

  /**
   * Writes the field directly with no null check and replaces any earlier value; every setter
   * below works the same way. In injectMembers this runs 17th of 21, after entitlementRepository
   * and before territoryRepository.
   */
  public static void injectAccountManager(MainActivity instance, AccountManager accountManager) {
    instance.accountManager = accountManager;
  }

  /**
   * Runs 14th in injectMembers, right after deviceInfoProvider is filled.
   */
  public static void injectAccountabilityRepository(MainActivity instance,
      AccountabilityRepository accountabilityRepository) {
    instance.accountabilityRepository = accountabilityRepository;
  }

  /**
   * Runs 5th, so networkMonitor, inAppMessageManager, cacheManager and interactionTracker are
   * already set when analyticsApi is assigned.
   */
  public static void injectAnalyticsApi(MainActivity instance, AnalyticsApi analyticsApi) {
    instance.analyticsApi = analyticsApi;
  }

  /**
   * Runs 8th, between environmentManager and consentManager.
   */
  public static void injectAppConfig(MainActivity instance, AppConfigInterface appConfig) {
    instance.appConfig = appConfig;
  }

  /**
   * Runs 6th, directly after analyticsApi.
   */
  public static void injectBrandSwitcher(MainActivity instance,
      BrandSwitcherInterface brandSwitcher) {
    instance.brandSwitcher = brandSwitcher;
  }

  /**
   * Runs 10th. The parameter is a BrazeInterface, even though the field is named brazeManager.
   */
  public static void injectBrazeManager(MainActivity instance, BrazeInterface brazeManager) {
    instance.brazeManager = brazeManager;
  }

  /**
   * Runs 3rd, after inAppMessageManager.
   */
  public static void injectCacheManager(MainActivity instance, CacheInterface cacheManager) {
    instance.cacheManager = cacheManager;
  }

  /**
   * Runs 9th, right after appConfig.
   */
  public static void injectConsentManager(MainActivity instance, ConsentInterface consentManager) {
    instance.consentManager = consentManager;
  }

  /**
   * Runs 13th, after lowEndDeviceManager.
   */
  public static void injectDeviceInfoProvider(MainActivity instance,
      DeviceInfoProvider deviceInfoProvider) {
    instance.deviceInfoProvider = deviceInfoProvider;
  }

  /**
   * Runs last of the 21 steps. The Optional is stored as given, empty or not, so MainActivity must
   * check it before use.
   */
  public static void injectDownloadsContent(MainActivity instance,
      Optional<DownloadsContent> downloadsContent) {
    instance.downloadsContent = downloadsContent;
  }

  /**
   * Runs 16th, after playerNavigator.
   */
  public static void injectEntitlementRepository(MainActivity instance,
      EntitlementRepository entitlementRepository) {
    instance.entitlementRepository = entitlementRepository;
  }

  /**
   * Runs 7th, after brandSwitcher.
   */
  public static void injectEnvironmentManager(MainActivity instance,
      EnvironmentManager environmentManager) {
    instance.environmentManager = environmentManager;
  }

  /**
   * Runs 2nd, right after networkMonitor.
   */
  public static void injectInAppMessageManager(MainActivity instance,
      InAppMessageInterface inAppMessageManager) {
    instance.inAppMessageManager = inAppMessageManager;
  }

  /**
   * Runs 4th. The parameter is the concrete InteractionTracker class rather than an interface.
   */
  public static void injectInteractionTracker(MainActivity instance,
      InteractionTracker interactionTracker) {
    instance.interactionTracker = interactionTracker;
  }

  /**
   * Runs 12th, after routeManager.
   */
  public static void injectLowEndDeviceManager(MainActivity instance,
      LowEndDeviceInterface lowEndDeviceManager) {
    instance.lowEndDeviceManager = lowEndDeviceManager;
  }

  /**
   * Runs first in injectMembers, so no other field is set yet when this one is assigned.
   */
  public static void injectNetworkMonitor(MainActivity instance, NetworkMonitor networkMonitor) {
    instance.networkMonitor = networkMonitor;
  }

  /**
   * Runs 15th, after accountabilityRepository.
   */
  public static void injectPlayerNavigator(MainActivity instance, PlayerNavigator playerNavigator) {
    instance.playerNavigator = playerNavigator;
  }

  /**
   * Runs 11th, after brazeManager.
   */
  public static void injectRouteManager(MainActivity instance, RouteInterface routeManager) {
    instance.routeManager = routeManager;
  }

  /**
   * Runs 20th. The Optional is stored without being unwrapped.
   */
  public static void injectSplashAssets(MainActivity instance,
      Optional<SplashAssets> splashAssets) {
    instance.splashAssets = splashAssets;
  }

  /**
   * Runs 19th and is the first of the three Optional fields. An empty Optional is stored as it is.
   */
  public static void injectSplashContentOverride(MainActivity instance,
      Optional<SplashContent> splashContentOverride) {
    instance.splashContentOverride = splashContentOverride;
  }

  /**
   * Runs 18th and is the last non-Optional field to be filled.
   */
  public static void injectTerritoryRepository(MainActivity instance,
      TerritoryRepository territoryRepository) {
    instance.territoryRepository = territoryRepository;
  }
}
