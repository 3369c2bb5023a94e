/*
 * Supplies an EpgRepository to Dagger by collecting twelve dependencies and passing them to
 * MainModule's provider method. create() is the only way to build the factory, and the constructor
 * only stores the twelve providers. Each later get() resolves every provider and hands the values,
 * in the same order, to the static provideEpgDataRepository. That static method can also be called
 * directly with values that are already built, and it rejects a null result from the module.
 */
package rbak.dtv.foundation.android.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface;
import rbak.dtv.foundation.android.interfaces.LowEndDeviceInterface;
import rbak.dtv.foundation.android.interfaces.ScreenDataInterface;
import rbak.dtv.foundation.android.screens.epg.data.EpgRepository;

import unnamed.AgeBandRepository;
import unnamed.ApiClientModel;
import unnamed.ApiFetcher;
import unnamed.DispatcherProvider;
import unnamed.ConfigurationRepository;
import unnamed.DataFetcherFactory;
import unnamed.RetrofitApi;
import unnamed.TerritoryRepository;

public final class MainModule_ProvideEpgDataRepositoryFactory implements Factory<EpgRepository> {
  /**
   * Each field holds a provider, not a value, so nothing is built until get() runs; all fields are
   * final and set once by the constructor.
   */
  private final Provider<Context> contextProvider;

  private final Provider<BrandSwitcherInterface> brandSwitcherProvider;

  private final Provider<RetrofitApi> retrofitApiProvider;

  private final Provider<ScreenDataInterface> screenDataRepositoryProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<ApiClientModel> apiClientModelProvider;

  /**
   * The field name says collection repository but the type is ApiFetcher; its value is passed as
   * the collectionRepository argument of provideEpgDataRepository.
   */
  private final Provider<ApiFetcher> collectionRepositoryProvider;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<DataFetcherFactory> dataFetcherFactoryProvider;

  private final Provider<LowEndDeviceInterface> lowEndDeviceManagerProvider;

  private final Provider<TerritoryRepository> territoryRepositoryProvider;

  private final Provider<AgeBandRepository> ageBandRepositoryProvider;

  /**
   * Private, so create() is the only entry point; it calls none of the providers, so building the
   * factory does not build any dependency.
   */
  private MainModule_ProvideEpgDataRepositoryFactory(Provider<Context> contextProvider,
      Provider<BrandSwitcherInterface> brandSwitcherProvider,
      Provider<RetrofitApi> retrofitApiProvider,
      Provider<ScreenDataInterface> screenDataRepositoryProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<ApiClientModel> apiClientModelProvider,
      Provider<ApiFetcher> collectionRepositoryProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<DataFetcherFactory> dataFetcherFactoryProvider,
      Provider<LowEndDeviceInterface> lowEndDeviceManagerProvider,
      Provider<TerritoryRepository> territoryRepositoryProvider,
      Provider<AgeBandRepository> ageBandRepositoryProvider) {
    this.contextProvider = contextProvider;
    this.brandSwitcherProvider = brandSwitcherProvider;
    this.retrofitApiProvider = retrofitApiProvider;
    this.screenDataRepositoryProvider = screenDataRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.apiClientModelProvider = apiClientModelProvider;
    this.collectionRepositoryProvider = collectionRepositoryProvider;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.dataFetcherFactoryProvider = dataFetcherFactoryProvider;
    this.lowEndDeviceManagerProvider = lowEndDeviceManagerProvider;
    this.territoryRepositoryProvider = territoryRepositoryProvider;
    this.ageBandRepositoryProvider = ageBandRepositoryProvider;
  }

  @Override
  public EpgRepository get() {
    // Java evaluates arguments left to right, so the providers are called in declaration order,
    // from context to age band. Every get() calls all twelve again, and this factory stores no
    // result between calls.
    return provideEpgDataRepository(contextProvider.get(), brandSwitcherProvider.get(), retrofitApiProvider.get(), screenDataRepositoryProvider.get(), dispatcherProvider.get(), apiClientModelProvider.get(), collectionRepositoryProvider.get(), configurationRepositoryProvider.get(), dataFetcherFactoryProvider.get(), lowEndDeviceManagerProvider.get(), territoryRepositoryProvider.get(), ageBandRepositoryProvider.get());
  }

  /**
   * Each parameter has a distinct Provider type, so passing arguments in the wrong order fails to
   * compile instead of wiring the wrong value.
   */
  public static MainModule_ProvideEpgDataRepositoryFactory create(
      Provider<Context> contextProvider, Provider<BrandSwitcherInterface> brandSwitcherProvider,
      Provider<RetrofitApi> retrofitApiProvider,
      Provider<ScreenDataInterface> screenDataRepositoryProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<ApiClientModel> apiClientModelProvider,
      Provider<ApiFetcher> collectionRepositoryProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<DataFetcherFactory> dataFetcherFactoryProvider,
      Provider<LowEndDeviceInterface> lowEndDeviceManagerProvider,
      Provider<TerritoryRepository> territoryRepositoryProvider,
      Provider<AgeBandRepository> ageBandRepositoryProvider) {
    return new MainModule_ProvideEpgDataRepositoryFactory(contextProvider, brandSwitcherProvider, retrofitApiProvider, screenDataRepositoryProvider, dispatcherProvider, apiClientModelProvider, collectionRepositoryProvider, configurationRepositoryProvider, dataFetcherFactoryProvider, lowEndDeviceManagerProvider, territoryRepositoryProvider, ageBandRepositoryProvider);
  }

  /**
   * Takes resolved values instead of providers, so code that already holds the dependencies can
   * skip the factory; the values reach MainModule.INSTANCE unchanged.
   */
  public static EpgRepository provideEpgDataRepository(Context context,
      BrandSwitcherInterface brandSwitcher, RetrofitApi retrofitApi,
      ScreenDataInterface screenDataRepository, DispatcherProvider dispatcher,
      ApiClientModel apiClientModel, ApiFetcher collectionRepository,
      ConfigurationRepository configurationRepository, DataFetcherFactory dataFetcherFactory,
      LowEndDeviceInterface lowEndDeviceManager, TerritoryRepository territoryRepository,
      AgeBandRepository ageBandRepository) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so a
    // null EpgRepository fails here and never reaches the code that asked for it.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideEpgDataRepository(context, brandSwitcher, retrofitApi, screenDataRepository, dispatcher, apiClientModel, collectionRepository, configurationRepository, dataFetcherFactory, lowEndDeviceManager, territoryRepository, ageBandRepository));
  }
}
