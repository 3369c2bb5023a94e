/*
 * Supplies ApiClient2 to Dagger through MainModule's provideAPIClient method, built from five
 * dependencies: an account proxy, a network monitor, an ApiClientModel, a configuration repository
 * and a RetrofitApi. create keeps the five providers, and get resolves them in that order and
 * hands the values to provideAPIClient. That method delegates to the module and rejects a null
 * result. The factory stores no client, so each get() call goes back to the module.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import unnamed.ApiClient2;
import unnamed.ApiClientModel;
import unnamed.AccountProxy;
import unnamed.ConfigurationRepository;
import unnamed.RetrofitApi;
import unnamed.NetworkMonitor;

public final class MainModule_ProvideAPIClientFactory implements Factory<ApiClient2> {
  private final Provider<AccountProxy> accountProxyProvider;

  private final Provider<NetworkMonitor> networkMonitorProvider;

  /**
   * This provider is typed ApiClientModel, and its value is passed as the apiClientModelRepository
   * argument.
   */
  private final Provider<ApiClientModel> apiClientModelRepositoryProvider;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<RetrofitApi> retrofitApiProvider;

  private MainModule_ProvideAPIClientFactory(Provider<AccountProxy> accountProxyProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<ApiClientModel> apiClientModelRepositoryProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<RetrofitApi> retrofitApiProvider) {
    this.accountProxyProvider = accountProxyProvider;
    this.networkMonitorProvider = networkMonitorProvider;
    this.apiClientModelRepositoryProvider = apiClientModelRepositoryProvider;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.retrofitApiProvider = retrofitApiProvider;
  }

  @Override
  public ApiClient2 get() {
    // The five get() calls run left to right: the account proxy is resolved before the network
    // monitor, and the RetrofitApi is resolved last. If a provider throws, the ones after it are
    // never resolved.
    return provideAPIClient(accountProxyProvider.get(), networkMonitorProvider.get(), apiClientModelRepositoryProvider.get(), configurationRepositoryProvider.get(), retrofitApiProvider.get());
  }

  public static MainModule_ProvideAPIClientFactory create(
      Provider<AccountProxy> accountProxyProvider,
      Provider<NetworkMonitor> networkMonitorProvider,
      Provider<ApiClientModel> apiClientModelRepositoryProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<RetrofitApi> retrofitApiProvider) {
    return new MainModule_ProvideAPIClientFactory(accountProxyProvider, networkMonitorProvider, apiClientModelRepositoryProvider, configurationRepositoryProvider, retrofitApiProvider);
  }

  public static ApiClient2 provideAPIClient(AccountProxy accountProxy,
      NetworkMonitor networkMonitor, ApiClientModel apiClientModelRepository,
      ConfigurationRepository configurationRepository, RetrofitApi retrofitApi) {
    // A null from the module becomes a NullPointerException here, when the binding is resolved,
    // not later at first use.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideAPIClient(accountProxy, networkMonitor, apiClientModelRepository, configurationRepository, retrofitApi));
  }
}
