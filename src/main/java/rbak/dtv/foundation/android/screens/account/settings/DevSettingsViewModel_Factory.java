/*
 * Creates DevSettingsViewModel instances from twelve injected dependencies, among them an
 * OkHttpClient and several app services. The factory holds one provider per dependency and
 * resolves none of them until get() runs. Each get() resolves all twelve and hands them to
 * newInstance, which calls the view model's constructor, so every call yields a new view model.
 * The static create() is the only way to build the factory, because the constructor is private.
 */
package rbak.dtv.foundation.android.screens.account.settings;

import dagger.internal.Factory;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.core.downloads.OfflineViewingAvailability;
import rbak.dtv.foundation.android.interfaces.AppConfigInterface;
import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface;
import rbak.dtv.foundation.android.interfaces.CacheInterface;
import rbak.dtv.foundation.android.interfaces.LowEndDeviceInterface;
import rbak.dtv.foundation.android.managers.OnboardingShownStore;

import unnamed.AccountManager;
import unnamed.AppRestarter;
import unnamed.DataStoreApi;
import unnamed.EnvironmentManager;
import unnamed.InAppReviewService;
import okhttp3.OkHttpClient;

public final class DevSettingsViewModel_Factory implements Factory<DevSettingsViewModel> {
  private final Provider<AppConfigInterface> appConfigProvider;

  private final Provider<BrandSwitcherInterface> brandSwitcherProvider;

  private final Provider<EnvironmentManager> environmentManagerProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<CacheInterface> cacheProvider;

  /**
   * Supplies the OkHttpClient that the view model receives as its networkClient argument.
   */
  private final Provider<OkHttpClient> networkClientProvider;

  private final Provider<DataStoreApi> localStorageProvider;

  private final Provider<AppRestarter> appRestarterProvider;

  /**
   * Its value is passed as the inAppReviewService argument of newInstance.
   */
  private final Provider<InAppReviewService> inAppReviewRepositoryProvider;

  private final Provider<OnboardingShownStore> onboardingShownStoreProvider;

  private final Provider<LowEndDeviceInterface> lowEndDeviceManagerProvider;

  private final Provider<OfflineViewingAvailability> offlineViewingAvailabilityProvider;

  /**
   * Stores the providers exactly as given, with no null checks; the field and parameter order
   * matches create() and newInstance.
   */
  private DevSettingsViewModel_Factory(Provider<AppConfigInterface> appConfigProvider,
      Provider<BrandSwitcherInterface> brandSwitcherProvider,
      Provider<EnvironmentManager> environmentManagerProvider,
      Provider<AccountManager> accountManagerProvider, Provider<CacheInterface> cacheProvider,
      Provider<OkHttpClient> networkClientProvider, Provider<DataStoreApi> localStorageProvider,
      Provider<AppRestarter> appRestarterProvider,
      Provider<InAppReviewService> inAppReviewRepositoryProvider,
      Provider<OnboardingShownStore> onboardingShownStoreProvider,
      Provider<LowEndDeviceInterface> lowEndDeviceManagerProvider,
      Provider<OfflineViewingAvailability> offlineViewingAvailabilityProvider) {
    this.appConfigProvider = appConfigProvider;
    this.brandSwitcherProvider = brandSwitcherProvider;
    this.environmentManagerProvider = environmentManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.cacheProvider = cacheProvider;
    this.networkClientProvider = networkClientProvider;
    this.localStorageProvider = localStorageProvider;
    this.appRestarterProvider = appRestarterProvider;
    this.inAppReviewRepositoryProvider = inAppReviewRepositoryProvider;
    this.onboardingShownStoreProvider = onboardingShownStoreProvider;
    this.lowEndDeviceManagerProvider = lowEndDeviceManagerProvider;
    this.offlineViewingAvailabilityProvider = offlineViewingAvailabilityProvider;
  }

  /**
   * Calls each provider's get() once per invocation. Java evaluates the arguments left to right,
   * so the dependencies are resolved in field order every time a view model is built.
   */
  @Override
  public DevSettingsViewModel get() {
    // Arguments go by position, with appConfig first and offlineViewingAvailability twelfth,
    // matching newInstance. A new dependency means updating the field, constructor, create(), this
    // call and newInstance together.
    return newInstance(appConfigProvider.get(), brandSwitcherProvider.get(), environmentManagerProvider.get(), accountManagerProvider.get(), cacheProvider.get(), networkClientProvider.get(), localStorageProvider.get(), appRestarterProvider.get(), inAppReviewRepositoryProvider.get(), onboardingShownStoreProvider.get(), lowEndDeviceManagerProvider.get(), offlineViewingAvailabilityProvider.get());
  }

  /**
   * Public entry point for building the factory; it only wraps the constructor, so nothing is
   * resolved or validated here.
   */
  public static DevSettingsViewModel_Factory create(
      Provider<AppConfigInterface> appConfigProvider,
      Provider<BrandSwitcherInterface> brandSwitcherProvider,
      Provider<EnvironmentManager> environmentManagerProvider,
      Provider<AccountManager> accountManagerProvider, Provider<CacheInterface> cacheProvider,
      Provider<OkHttpClient> networkClientProvider, Provider<DataStoreApi> localStorageProvider,
      Provider<AppRestarter> appRestarterProvider,
      Provider<InAppReviewService> inAppReviewRepositoryProvider,
      Provider<OnboardingShownStore> onboardingShownStoreProvider,
      Provider<LowEndDeviceInterface> lowEndDeviceManagerProvider,
      Provider<OfflineViewingAvailability> offlineViewingAvailabilityProvider) {
    return new DevSettingsViewModel_Factory(appConfigProvider, brandSwitcherProvider, environmentManagerProvider, accountManagerProvider, cacheProvider, networkClientProvider, localStorageProvider, appRestarterProvider, inAppReviewRepositoryProvider, onboardingShownStoreProvider, lowEndDeviceManagerProvider, offlineViewingAvailabilityProvider);
  }

  /**
   * Builds the view model from dependencies that are already resolved and bypasses the providers,
   * for callers that have every argument at hand.
   */
  public static DevSettingsViewModel newInstance(AppConfigInterface appConfig,
      BrandSwitcherInterface brandSwitcher, EnvironmentManager environmentManager,
      AccountManager accountManager, CacheInterface cache, OkHttpClient networkClient,
      DataStoreApi localStorage, AppRestarter appRestarter, InAppReviewService inAppReviewService,
      OnboardingShownStore onboardingShownStore, LowEndDeviceInterface lowEndDeviceManager,
      OfflineViewingAvailability offlineViewingAvailability) {
    return new DevSettingsViewModel(appConfig, brandSwitcher, environmentManager, accountManager, cache, networkClient, localStorage, appRestarter, inAppReviewService, onboardingShownStore, lowEndDeviceManager, offlineViewingAvailability);
  }
}
