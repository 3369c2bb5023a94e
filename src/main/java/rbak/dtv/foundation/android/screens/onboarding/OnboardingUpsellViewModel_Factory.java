/*
 * Builds OnboardingUpsellViewModel instances for Dagger from six providers. create stores the
 * providers in a new factory. Every get asks each provider for its value, in constructor order,
 * and hands the six values to newInstance. newInstance calls the view model constructor directly,
 * so it can also be used with ready-made values when no providers are involved.
 */
package rbak.dtv.foundation.android.screens.onboarding;

import dagger.internal.Factory;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.AppConfigInterface;

import unnamed.AccountManager;
import unnamed.AnalyticsApi;
import unnamed.ConfigurationRepository;
import unnamed.InAppPurchaseApi2;
import unnamed.SubscriptionManager;

public final class OnboardingUpsellViewModel_Factory implements Factory<OnboardingUpsellViewModel> {
  /**
   * Supplies the SubscriptionManager that becomes the first constructor argument; the other five
   * providers follow in the same order as the constructor parameters.
   */
  private final Provider<SubscriptionManager> inAppPurchaseManagerProvider;

  private final Provider<InAppPurchaseApi2> inAppPurchaseApiProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<AnalyticsApi> analyticsApiProvider;

  private final Provider<AppConfigInterface> appConfigProvider;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  /**
   * Private, so instances come only from create; it stores the providers without calling them, so
   * no dependency is resolved until get.
   */
  private OnboardingUpsellViewModel_Factory(
      Provider<SubscriptionManager> inAppPurchaseManagerProvider,
      Provider<InAppPurchaseApi2> inAppPurchaseApiProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AnalyticsApi> analyticsApiProvider,
      Provider<AppConfigInterface> appConfigProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider) {
    this.inAppPurchaseManagerProvider = inAppPurchaseManagerProvider;
    this.inAppPurchaseApiProvider = inAppPurchaseApiProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.analyticsApiProvider = analyticsApiProvider;
    this.appConfigProvider = appConfigProvider;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
  }

  @Override
  public OnboardingUpsellViewModel get() {
    // Java evaluates these calls left to right in constructor order; if one provider throws, no
    // view model is made and the later providers are not called.
    return newInstance(inAppPurchaseManagerProvider.get(), inAppPurchaseApiProvider.get(), accountManagerProvider.get(), analyticsApiProvider.get(), appConfigProvider.get(), configurationRepositoryProvider.get());
  }

  public static OnboardingUpsellViewModel_Factory create(
      Provider<SubscriptionManager> inAppPurchaseManagerProvider,
      Provider<InAppPurchaseApi2> inAppPurchaseApiProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<AnalyticsApi> analyticsApiProvider,
      Provider<AppConfigInterface> appConfigProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider) {
    return new OnboardingUpsellViewModel_Factory(inAppPurchaseManagerProvider, inAppPurchaseApiProvider, accountManagerProvider, analyticsApiProvider, appConfigProvider, configurationRepositoryProvider);
  }

  /**
   * Argument order must match the OnboardingUpsellViewModel constructor: subscription manager,
   * purchase API, account manager, analytics, app config, configuration repository.
   */
  public static OnboardingUpsellViewModel newInstance(SubscriptionManager inAppPurchaseManager,
      InAppPurchaseApi2 inAppPurchaseApi, AccountManager accountManager,
      AnalyticsApi analyticsApi, AppConfigInterface appConfig,
      ConfigurationRepository configurationRepository) {
    return new OnboardingUpsellViewModel(inAppPurchaseManager, inAppPurchaseApi, accountManager, analyticsApi, appConfig, configurationRepository);
  }
}
