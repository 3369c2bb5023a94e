/*
 * Builds OnboardingViewModel instances for Dagger from seven providers. These cover configuration,
 * an API fetcher, purchase data, billing, the account, app config and the onboarding-shown store.
 * create wraps the providers in a new factory, and get reads each one once per call and passes the
 * values to newInstance. newInstance calls the constructor, so it can also be used with plain
 * values.
 */
package rbak.dtv.foundation.android.screens.onboarding;

import dagger.internal.Factory;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.AppConfigInterface;
import rbak.dtv.foundation.android.managers.OnboardingShownStore;

import unnamed.AccountManager;
import unnamed.ApiFetcher;
import unnamed.ConfigurationRepository;
import unnamed.InAppPurchaseDataSource;
import unnamed.BillingPurchaseManager;

public final class OnboardingViewModel_Factory implements Factory<OnboardingViewModel> {
  /**
   * First constructor argument; each provider field matches one constructor parameter, and the
   * fields, the create parameters and the get calls all use the same order.
   */
  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  /**
   * Supplies the ApiFetcher passed as the second argument, which newInstance names
   * collectionRepository.
   */
  private final Provider<ApiFetcher> collectionRepositoryProvider;

  private final Provider<InAppPurchaseDataSource> inAppPurchaseApiProvider;

  private final Provider<BillingPurchaseManager> inAppPurchaseManagerProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AppConfigInterface> appConfigProvider;

  private final Provider<OnboardingShownStore> shownStoreProvider;

  /**
   * Only reachable through create; it keeps the providers and resolves nothing until get is
   * called.
   */
  private OnboardingViewModel_Factory(
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<ApiFetcher> collectionRepositoryProvider,
      Provider<InAppPurchaseDataSource> inAppPurchaseApiProvider,
      Provider<BillingPurchaseManager> inAppPurchaseManagerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AppConfigInterface> appConfigProvider,
      Provider<OnboardingShownStore> shownStoreProvider) {
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.collectionRepositoryProvider = collectionRepositoryProvider;
    this.inAppPurchaseApiProvider = inAppPurchaseApiProvider;
    this.inAppPurchaseManagerProvider = inAppPurchaseManagerProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.appConfigProvider = appConfigProvider;
    this.shownStoreProvider = shownStoreProvider;
  }

  @Override
  public OnboardingViewModel get() {
    // Each get call asks all seven providers again, so whether view models share dependencies
    // depends on how those providers are scoped.
    return newInstance(configurationRepositoryProvider.get(), collectionRepositoryProvider.get(), inAppPurchaseApiProvider.get(), inAppPurchaseManagerProvider.get(), accountManagerProvider.get(), appConfigProvider.get(), shownStoreProvider.get());
  }

  public static OnboardingViewModel_Factory create(
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<ApiFetcher> collectionRepositoryProvider,
      Provider<InAppPurchaseDataSource> inAppPurchaseApiProvider,
      Provider<BillingPurchaseManager> inAppPurchaseManagerProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AppConfigInterface> appConfigProvider,
      Provider<OnboardingShownStore> shownStoreProvider) {
    return new OnboardingViewModel_Factory(configurationRepositoryProvider, collectionRepositoryProvider, inAppPurchaseApiProvider, inAppPurchaseManagerProvider, accountManagerProvider, appConfigProvider, shownStoreProvider);
  }

  /**
   * Passes the seven values straight to the OnboardingViewModel constructor in the same order,
   * with no checks of its own.
   */
  public static OnboardingViewModel newInstance(
      ConfigurationRepository configurationRepository, ApiFetcher collectionRepository,
      InAppPurchaseDataSource inAppPurchaseApi, BillingPurchaseManager inAppPurchaseManager,
      AccountManager accountManager, AppConfigInterface appConfig,
      OnboardingShownStore shownStore) {
    return new OnboardingViewModel(configurationRepository, collectionRepository, inAppPurchaseApi, inAppPurchaseManager, accountManager, appConfig, shownStore);
  }
}
