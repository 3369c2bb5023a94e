/*
 * Supplies a PlayoutService from a DeviceConfig, a RetrofitApi and a TerritoryRepository. get()
 * resolves the three providers in that order and passes the values to MainModule.INSTANCE through
 * the static providePlayoutService, which rejects a null result. The factory is obtained through
 * create(), since the constructor is private.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.core.DeviceConfig;

import unnamed.PlayoutService;
import unnamed.RetrofitApi;
import unnamed.TerritoryRepository;

public final class MainModule_ProvidePlayoutServiceFactory implements Factory<PlayoutService> {
  /**
   * The three fields are final and set once, so the factory always draws from the providers given
   * to create().
   */
  private final Provider<DeviceConfig> deviceConfigProvider;

  private final Provider<RetrofitApi> retrofitApiProvider;

  private final Provider<TerritoryRepository> territoryRepositoryProvider;

  private MainModule_ProvidePlayoutServiceFactory(Provider<DeviceConfig> deviceConfigProvider,
      Provider<RetrofitApi> retrofitApiProvider,
      Provider<TerritoryRepository> territoryRepositoryProvider) {
    this.deviceConfigProvider = deviceConfigProvider;
    this.retrofitApiProvider = retrofitApiProvider;
    this.territoryRepositoryProvider = territoryRepositoryProvider;
  }

  @Override
  public PlayoutService get() {
    // Nothing is cached; each call resolves all three providers and runs the module method again.
    return providePlayoutService(deviceConfigProvider.get(), retrofitApiProvider.get(), territoryRepositoryProvider.get());
  }

  public static MainModule_ProvidePlayoutServiceFactory create(
      Provider<DeviceConfig> deviceConfigProvider, Provider<RetrofitApi> retrofitApiProvider,
      Provider<TerritoryRepository> territoryRepositoryProvider) {
    return new MainModule_ProvidePlayoutServiceFactory(deviceConfigProvider, retrofitApiProvider, territoryRepositoryProvider);
  }

  public static PlayoutService providePlayoutService(DeviceConfig deviceConfig,
      RetrofitApi retrofitApi, TerritoryRepository territoryRepository) {
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.providePlayoutService(deviceConfig, retrofitApi, territoryRepository));
  }
}
