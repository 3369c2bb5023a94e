/*
 * Builds the DrmRepository from seven inputs: an AppScope, AccountManager, RetrofitApi,
 * DispatcherProvider, ApiClientModel, EnvironmentManager and DataFetcherFactory. create() wraps
 * one provider per input in a new factory through the private constructor. get() resolves all
 * seven in declaration order and forwards them to MainModule.INSTANCE.provideDrmRepository, whose
 * result must be non-null. Nothing is cached, so every get() reaches the module again.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.core.AppScope;

import unnamed.AccountManager;
import unnamed.ApiClientModel;
import unnamed.DispatcherProvider;
import unnamed.DataFetcherFactory;
import unnamed.DrmRepository;
import unnamed.EnvironmentManager;
import unnamed.RetrofitApi;

public final class MainModule_ProvideDrmRepositoryFactory implements Factory<DrmRepository> {
  private final Provider<AppScope> appScopeProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<RetrofitApi> retrofitApiProvider;

  /**
   * Named dispatcherProvider although it is a Provider of DispatcherProvider; calling get() on it
   * returns the DispatcherProvider object, which is passed on as the dispatcher argument.
   */
  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<ApiClientModel> apiClientModelProvider;

  private final Provider<EnvironmentManager> environmentManagerProvider;

  private final Provider<DataFetcherFactory> dataFetcherFactoryProvider;

  private MainModule_ProvideDrmRepositoryFactory(Provider<AppScope> appScopeProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<RetrofitApi> retrofitApiProvider, Provider<DispatcherProvider> dispatcherProvider,
      Provider<ApiClientModel> apiClientModelProvider,
      Provider<EnvironmentManager> environmentManagerProvider,
      Provider<DataFetcherFactory> dataFetcherFactoryProvider) {
    this.appScopeProvider = appScopeProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.retrofitApiProvider = retrofitApiProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.apiClientModelProvider = apiClientModelProvider;
    this.environmentManagerProvider = environmentManagerProvider;
    this.dataFetcherFactoryProvider = dataFetcherFactoryProvider;
  }

  @Override
  public DrmRepository get() {
    // Arguments are resolved left to right, appScope first and dataFetcherFactory last. If any
    // provider throws, the later ones are not called and the module method never runs.
    return provideDrmRepository(appScopeProvider.get(), accountManagerProvider.get(), retrofitApiProvider.get(), dispatcherProvider.get(), apiClientModelProvider.get(), environmentManagerProvider.get(), dataFetcherFactoryProvider.get());
  }

  public static MainModule_ProvideDrmRepositoryFactory create(Provider<AppScope> appScopeProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<RetrofitApi> retrofitApiProvider, Provider<DispatcherProvider> dispatcherProvider,
      Provider<ApiClientModel> apiClientModelProvider,
      Provider<EnvironmentManager> environmentManagerProvider,
      Provider<DataFetcherFactory> dataFetcherFactoryProvider) {
    // Each create() returns a distinct factory; two factories built over the same providers share
    // nothing but those providers.
    return new MainModule_ProvideDrmRepositoryFactory(appScopeProvider, accountManagerProvider, retrofitApiProvider, dispatcherProvider, apiClientModelProvider, environmentManagerProvider, dataFetcherFactoryProvider);
  }

  public static DrmRepository provideDrmRepository(AppScope appScope,
      AccountManager accountManager, RetrofitApi retrofitApi, DispatcherProvider dispatcher,
      ApiClientModel apiClientModel, EnvironmentManager environmentManager,
      DataFetcherFactory dataFetcherFactory) {
    // The static entry point skips the providers entirely. Callers pass the seven values directly
    // and still get the null check.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideDrmRepository(appScope, accountManager, retrofitApi, dispatcher, apiClientModel, environmentManager, dataFetcherFactory));
  }
}
