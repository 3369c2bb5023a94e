/*
 * Builds PollingViewModel instances from three providers. create stores the providers, and each
 * get call pulls one value from every provider and passes them to newInstance, which calls the
 * constructor. newInstance can also be called directly with ready values, which skips the
 * providers.
 */
package rbak.dtv.foundation.android.cards.shared;

import dagger.internal.Factory;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.AppConfigInterface;
import rbak.dtv.foundation.android.interfaces.PollingManagerFactoryInterface;

import unnamed.ApiClient2;

public final class PollingViewModel_Factory implements Factory<PollingViewModel> {
  /**
   * Each provider is kept for the factory's lifetime and asked again on every get call, so whether
   * instances are shared depends on the binding behind it.
   */
  private final Provider<ApiClient2> apiClientProvider;

  private final Provider<AppConfigInterface> appConfigProvider;

  private final Provider<PollingManagerFactoryInterface> pollingManagerFactoryProvider;

  private PollingViewModel_Factory(Provider<ApiClient2> apiClientProvider,
      Provider<AppConfigInterface> appConfigProvider,
      Provider<PollingManagerFactoryInterface> pollingManagerFactoryProvider) {
    this.apiClientProvider = apiClientProvider;
    this.appConfigProvider = appConfigProvider;
    this.pollingManagerFactoryProvider = pollingManagerFactoryProvider;
  }

  @Override
  public PollingViewModel get() {
    // Arguments are fetched in constructor order: client, config, then polling manager factory.
    return newInstance(apiClientProvider.get(), appConfigProvider.get(), pollingManagerFactoryProvider.get());
  }

  public static PollingViewModel_Factory create(Provider<ApiClient2> apiClientProvider,
      Provider<AppConfigInterface> appConfigProvider,
      Provider<PollingManagerFactoryInterface> pollingManagerFactoryProvider) {
    return new PollingViewModel_Factory(apiClientProvider, appConfigProvider, pollingManagerFactoryProvider);
  }

  public static PollingViewModel newInstance(ApiClient2 apiClient, AppConfigInterface appConfig,
      PollingManagerFactoryInterface pollingManagerFactory) {
    return new PollingViewModel(apiClient, appConfig, pollingManagerFactory);
  }
}
