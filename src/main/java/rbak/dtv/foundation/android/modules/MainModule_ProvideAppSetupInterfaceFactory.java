/*
 * Builds an AppSetupInterface for Dagger by gathering twenty-four dependencies and handing them to
 * MainModule.INSTANCE.provideAppSetupInterface. A factory made by create stores one Provider per
 * dependency, and nothing is resolved until get() runs. get() then calls each stored Provider
 * once, in the order of the fields, and passes the results by position to the static
 * provideAppSetupInterface. That method forwards them to the module and rejects a null result. The
 * factory keeps no built instance, so every get() yields whatever a fresh module call returns. Any
 * reuse across calls depends on how the providers and the caller wrap it.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.core.DeviceConfig;
import rbak.dtv.foundation.android.interfaces.AppConfigInterface;
import rbak.dtv.foundation.android.interfaces.AppSetupInterface;
import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface;
import rbak.dtv.foundation.android.interfaces.BrazeInterface;
import rbak.dtv.foundation.android.interfaces.CacheInterface;
import rbak.dtv.foundation.android.interfaces.ConsentInterface;
import rbak.dtv.foundation.android.interfaces.DatadogInterface;
import rbak.dtv.foundation.android.interfaces.SIGamingSDKInterface;
import rbak.dtv.foundation.android.recommendation.ContentPersonalizationEnqueue;

import unnamed.AccountManager;
import unnamed.SubscriptionManager;
import unnamed.ActionsApiClient;
import unnamed.BookmarksApiClient;
import unnamed.HistoryApiClient;
import unnamed.ApiClient2;
import unnamed.EnvironmentManager;
import unnamed.AccountabilityRepository;
import unnamed.TerritoryRepository;
import unnamed.ConfigurationRepository;
import unnamed.SessionRepository2;
import unnamed.PlayoutService;
import unnamed.AnalyticsListener;
import unnamed.AnalyticsListeners;
import unnamed.DeviceInfoProvider;

public final class MainModule_ProvideAppSetupInterfaceFactory implements Factory<AppSetupInterface> {
  /**
   * Holds a Provider rather than an AccountManager, so the account manager is looked up only when
   * get() runs. The same pattern holds for every field below, and each field is final and set once
   * in the constructor.
   */
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<SubscriptionManager> subscriptionManagerProvider;

  private final Provider<ActionsApiClient> actionsAPIClientProvider;

  private final Provider<BookmarksApiClient> bookmarksAPIClientProvider;

  private final Provider<HistoryApiClient> historyAPIClientProvider;

  private final Provider<ApiClient2> apiClientManagerProvider;

  private final Provider<AppConfigInterface> appConfigManagerProvider;

  /**
   * BrandSwitcherInterface, BrazeInterface and CacheInterface are also produced by MainModule
   * methods whose factories sit alongside this one. When the component binds them through those
   * factories, a single get() here first builds their own dependencies too. For example, the brand
   * switcher needs an AccountManager, a CacheInterface, an OkHttpClient and a set of brands.
   */
  private final Provider<BrandSwitcherInterface> brandSwitcherManagerProvider;

  private final Provider<BrazeInterface> brazeManagerProvider;

  private final Provider<CacheInterface> cacheManagerProvider;

  private final Provider<ConsentInterface> consentManagerProvider;

  private final Provider<DatadogInterface> datadogManagerProvider;

  private final Provider<SIGamingSDKInterface> sigGamingManagerProvider;

  private final Provider<DeviceConfig> deviceConfigProvider;

  private final Provider<EnvironmentManager> environmentManagerProvider;

  private final Provider<PlayoutService> playoutServiceManagerProvider;

  /**
   * AnalyticsListener and AnalyticsListeners are different types. The first fills the
   * videoAnalyticsManager parameter and the second fills videoMetricsManager, so their positions
   * in get() and in the module call must stay matched.
   */
  private final Provider<AnalyticsListener> videoAnalyticsManagerProvider;

  private final Provider<AnalyticsListeners> videoMetricsManagerProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  private final Provider<SessionRepository2> sessionRepositoryProvider;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<AccountabilityRepository> accountabilityRepositoryProvider;

  private final Provider<ContentPersonalizationEnqueue> contentPersonalizationEnqueueProvider;

  private final Provider<TerritoryRepository> territoryRepositoryProvider;

  /**
   * Private, so the factory is made only through create. It copies each of the 24 Providers into
   * its field without a null check, so a null Provider shows up only later, as a
   * NullPointerException when get() calls it.
   */
  private MainModule_ProvideAppSetupInterfaceFactory(Provider<AccountManager> accountManagerProvider,
      Provider<SubscriptionManager> subscriptionManagerProvider,
      Provider<ActionsApiClient> actionsAPIClientProvider,
      Provider<BookmarksApiClient> bookmarksAPIClientProvider,
      Provider<HistoryApiClient> historyAPIClientProvider,
      Provider<ApiClient2> apiClientManagerProvider,
      Provider<AppConfigInterface> appConfigManagerProvider,
      Provider<BrandSwitcherInterface> brandSwitcherManagerProvider,
      Provider<BrazeInterface> brazeManagerProvider,
      Provider<CacheInterface> cacheManagerProvider,
      Provider<ConsentInterface> consentManagerProvider,
      Provider<DatadogInterface> datadogManagerProvider,
      Provider<SIGamingSDKInterface> sigGamingManagerProvider,
      Provider<DeviceConfig> deviceConfigProvider,
      Provider<EnvironmentManager> environmentManagerProvider,
      Provider<PlayoutService> playoutServiceManagerProvider,
      Provider<AnalyticsListener> videoAnalyticsManagerProvider,
      Provider<AnalyticsListeners> videoMetricsManagerProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<SessionRepository2> sessionRepositoryProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<AccountabilityRepository> accountabilityRepositoryProvider,
      Provider<ContentPersonalizationEnqueue> contentPersonalizationEnqueueProvider,
      Provider<TerritoryRepository> territoryRepositoryProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.subscriptionManagerProvider = subscriptionManagerProvider;
    this.actionsAPIClientProvider = actionsAPIClientProvider;
    this.bookmarksAPIClientProvider = bookmarksAPIClientProvider;
    this.historyAPIClientProvider = historyAPIClientProvider;
    this.apiClientManagerProvider = apiClientManagerProvider;
    this.appConfigManagerProvider = appConfigManagerProvider;
    this.brandSwitcherManagerProvider = brandSwitcherManagerProvider;
    this.brazeManagerProvider = brazeManagerProvider;
    this.cacheManagerProvider = cacheManagerProvider;
    this.consentManagerProvider = consentManagerProvider;
    this.datadogManagerProvider = datadogManagerProvider;
    this.sigGamingManagerProvider = sigGamingManagerProvider;
    this.deviceConfigProvider = deviceConfigProvider;
    this.environmentManagerProvider = environmentManagerProvider;
    this.playoutServiceManagerProvider = playoutServiceManagerProvider;
    this.videoAnalyticsManagerProvider = videoAnalyticsManagerProvider;
    this.videoMetricsManagerProvider = videoMetricsManagerProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.sessionRepositoryProvider = sessionRepositoryProvider;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.accountabilityRepositoryProvider = accountabilityRepositoryProvider;
    this.contentPersonalizationEnqueueProvider = contentPersonalizationEnqueueProvider;
    this.territoryRepositoryProvider = territoryRepositoryProvider;
  }

  /**
   * Resolves all Providers left to right, since Java evaluates arguments in order, and does so
   * before the module method starts. If one Provider throws, the later ones are not called and no
   * AppSetupInterface is made. For example, a failure in deviceConfigProvider, the fourteenth
   * argument, leaves the last ten Providers untouched.
   */
  @Override
  public AppSetupInterface get() {
    return provideAppSetupInterface(accountManagerProvider.get(), subscriptionManagerProvider.get(), actionsAPIClientProvider.get(), bookmarksAPIClientProvider.get(), historyAPIClientProvider.get(), apiClientManagerProvider.get(), appConfigManagerProvider.get(), brandSwitcherManagerProvider.get(), brazeManagerProvider.get(), cacheManagerProvider.get(), consentManagerProvider.get(), datadogManagerProvider.get(), sigGamingManagerProvider.get(), deviceConfigProvider.get(), environmentManagerProvider.get(), playoutServiceManagerProvider.get(), videoAnalyticsManagerProvider.get(), videoMetricsManagerProvider.get(), deviceInfoProvider.get(), sessionRepositoryProvider.get(), configurationRepositoryProvider.get(), accountabilityRepositoryProvider.get(), contentPersonalizationEnqueueProvider.get(), territoryRepositoryProvider.get());
  }

  /**
   * Entry point for wiring this binding into the Dagger component. The parameter order here
   * matches the constructor and the argument order get() uses. Adding or moving a dependency
   * therefore means changing the fields, the constructor, create, get and provideAppSetupInterface
   * together.
   */
  public static MainModule_ProvideAppSetupInterfaceFactory create(
      Provider<AccountManager> accountManagerProvider,
      Provider<SubscriptionManager> subscriptionManagerProvider,
      Provider<ActionsApiClient> actionsAPIClientProvider,
      Provider<BookmarksApiClient> bookmarksAPIClientProvider,
      Provider<HistoryApiClient> historyAPIClientProvider,
      Provider<ApiClient2> apiClientManagerProvider,
      Provider<AppConfigInterface> appConfigManagerProvider,
      Provider<BrandSwitcherInterface> brandSwitcherManagerProvider,
      Provider<BrazeInterface> brazeManagerProvider,
      Provider<CacheInterface> cacheManagerProvider,
      Provider<ConsentInterface> consentManagerProvider,
      Provider<DatadogInterface> datadogManagerProvider,
      Provider<SIGamingSDKInterface> sigGamingManagerProvider,
      Provider<DeviceConfig> deviceConfigProvider,
      Provider<EnvironmentManager> environmentManagerProvider,
      Provider<PlayoutService> playoutServiceManagerProvider,
      Provider<AnalyticsListener> videoAnalyticsManagerProvider,
      Provider<AnalyticsListeners> videoMetricsManagerProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<SessionRepository2> sessionRepositoryProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<AccountabilityRepository> accountabilityRepositoryProvider,
      Provider<ContentPersonalizationEnqueue> contentPersonalizationEnqueueProvider,
      Provider<TerritoryRepository> territoryRepositoryProvider) {
    // Each call returns a new factory. Two factories built from the same Providers still share
    // whatever those Providers share.
    return new MainModule_ProvideAppSetupInterfaceFactory(accountManagerProvider, subscriptionManagerProvider, actionsAPIClientProvider, bookmarksAPIClientProvider, historyAPIClientProvider, apiClientManagerProvider, appConfigManagerProvider, brandSwitcherManagerProvider, brazeManagerProvider, cacheManagerProvider, consentManagerProvider, datadogManagerProvider, sigGamingManagerProvider, deviceConfigProvider, environmentManagerProvider, playoutServiceManagerProvider, videoAnalyticsManagerProvider, videoMetricsManagerProvider, deviceInfoProvider, sessionRepositoryProvider, configurationRepositoryProvider, accountabilityRepositoryProvider, contentPersonalizationEnqueueProvider, territoryRepositoryProvider);
  }

  /**
   * Usable without a factory when the dependencies are already in hand. It resolves nothing itself
   * and only forwards the 24 arguments, in this order, to MainModule.INSTANCE.
   */
  public static AppSetupInterface provideAppSetupInterface(AccountManager accountManager,
      SubscriptionManager subscriptionManager, ActionsApiClient actionsAPIClient,
      BookmarksApiClient bookmarksAPIClient, HistoryApiClient historyAPIClient,
      ApiClient2 apiClientManager, AppConfigInterface appConfigManager,
      BrandSwitcherInterface brandSwitcherManager, BrazeInterface brazeManager,
      CacheInterface cacheManager, ConsentInterface consentManager,
      DatadogInterface datadogManager, SIGamingSDKInterface sigGamingManager,
      DeviceConfig deviceConfig, EnvironmentManager environmentManager,
      PlayoutService playoutServiceManager, AnalyticsListener videoAnalyticsManager,
      AnalyticsListeners videoMetricsManager, DeviceInfoProvider deviceInfo,
      SessionRepository2 sessionRepository, ConfigurationRepository configurationRepository,
      AccountabilityRepository accountabilityRepository,
      ContentPersonalizationEnqueue contentPersonalizationEnqueue,
      TerritoryRepository territoryRepository) {
    // checkNotNullFromProvides returns the module's result unchanged when it is non-null and
    // throws a NullPointerException when it is null, so callers of get() never receive a null
    // AppSetupInterface.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideAppSetupInterface(accountManager, subscriptionManager, actionsAPIClient, bookmarksAPIClient, historyAPIClient, apiClientManager, appConfigManager, brandSwitcherManager, brazeManager, cacheManager, consentManager, datadogManager, sigGamingManager, deviceConfig, environmentManager, playoutServiceManager, videoAnalyticsManager, videoMetricsManager, deviceInfo, sessionRepository, configurationRepository, accountabilityRepository, contentPersonalizationEnqueue, territoryRepository));
  }
}
