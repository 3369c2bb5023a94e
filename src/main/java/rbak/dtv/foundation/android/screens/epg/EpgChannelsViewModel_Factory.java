/*
 * Builds EpgChannelsViewModel instances for Dagger. create stores seven providers. Each get() call
 * asks every provider for one value and passes the seven values to newInstance, which calls the
 * view model constructor. newInstance can also be called directly with values that are already
 * resolved, skipping the providers.
 */
package rbak.dtv.foundation.android.screens.epg;

import dagger.internal.Factory;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.ImageFetcherInterface;
import rbak.dtv.foundation.android.interfaces.LowEndDeviceInterface;
import rbak.dtv.foundation.android.screens.epg.data.EpgRepository;

import unnamed.AgeBandRepository;
import unnamed.ConfigurationRepository;
import androidx.lifecycle.SavedStateHandle;
import unnamed.DispatcherProvider;

/**
 * A {@link Factory} for the {@link EpgChannelsViewModel}.
 */
public final class EpgChannelsViewModel_Factory implements Factory<EpgChannelsViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<DispatcherProvider> dispatcherProvider;

  private final Provider<EpgRepository> epgRepositoryProvider;

  private final Provider<AgeBandRepository> ageBandRepositoryProvider;

  private final Provider<ImageFetcherInterface> imageFetcherProvider;

  private final Provider<LowEndDeviceInterface> lowEndDeviceManagerProvider;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  /**
   * The constructor is private, so instances come only through create. Each provider is stored
   * exactly as passed, with no null check here.
   */
  private EpgChannelsViewModel_Factory(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<EpgRepository> epgRepositoryProvider,
      Provider<AgeBandRepository> ageBandRepositoryProvider,
      Provider<ImageFetcherInterface> imageFetcherProvider,
      Provider<LowEndDeviceInterface> lowEndDeviceManagerProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.epgRepositoryProvider = epgRepositoryProvider;
    this.ageBandRepositoryProvider = ageBandRepositoryProvider;
    this.imageFetcherProvider = imageFetcherProvider;
    this.lowEndDeviceManagerProvider = lowEndDeviceManagerProvider;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
  }

  @Override
  public EpgChannelsViewModel get() {
    // The providers are read on every call. So whether two view models share a dependency depends
    // on how that provider is scoped, not on this factory. The arguments must stay in the same
    // order as the parameters of newInstance.
    return newInstance(savedStateHandleProvider.get(), dispatcherProvider.get(), epgRepositoryProvider.get(), ageBandRepositoryProvider.get(), imageFetcherProvider.get(), lowEndDeviceManagerProvider.get(), configurationRepositoryProvider.get());
  }

  /**
   * Returns a new factory on every call. Nothing is cached here.
   */
  public static EpgChannelsViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<EpgRepository> epgRepositoryProvider,
      Provider<AgeBandRepository> ageBandRepositoryProvider,
      Provider<ImageFetcherInterface> imageFetcherProvider,
      Provider<LowEndDeviceInterface> lowEndDeviceManagerProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider) {
    return new EpgChannelsViewModel_Factory(savedStateHandleProvider, dispatcherProvider, epgRepositoryProvider, ageBandRepositoryProvider, imageFetcherProvider, lowEndDeviceManagerProvider, configurationRepositoryProvider);
  }

  /**
   * Calls the constructor directly, so a caller using this path supplies all seven dependencies
   * itself.
   */
  public static EpgChannelsViewModel newInstance(SavedStateHandle savedStateHandle,
      DispatcherProvider dispatcher, EpgRepository epgRepository,
      AgeBandRepository ageBandRepository, ImageFetcherInterface imageFetcher,
      LowEndDeviceInterface lowEndDeviceManager, ConfigurationRepository configurationRepository) {
    return new EpgChannelsViewModel(savedStateHandle, dispatcher, epgRepository, ageBandRepository, imageFetcher, lowEndDeviceManager, configurationRepository);
  }
}
