/*
 * Constructs InAppUpdatesConfigProviderImpl directly from a ConfigurationRepository and a
 * CoroutineDispatcher, with no module in between. get() resolves both providers, the repository
 * first and then the dispatcher, and passes them to newInstance, so every call yields a new
 * object.
 */
package rbak.dtv.foundation.android.inappupdates;

import dagger.internal.Factory;
import dagger.internal.Provider;

import unnamed.ConfigurationRepository;
import kotlinx.coroutines.CoroutineDispatcher;

public final class InAppUpdatesConfigProviderImpl_Factory implements Factory<InAppUpdatesConfigProviderImpl> {
  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<CoroutineDispatcher> dispatcherProvider;

  private InAppUpdatesConfigProviderImpl_Factory(
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public InAppUpdatesConfigProviderImpl get() {
    return newInstance(configurationRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static InAppUpdatesConfigProviderImpl_Factory create(
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<CoroutineDispatcher> dispatcherProvider) {
    return new InAppUpdatesConfigProviderImpl_Factory(configurationRepositoryProvider, dispatcherProvider);
  }

  /**
   * This path has no null check on its arguments. It calls the constructor with the repository and
   * the dispatcher in that order, matching the constructor's parameter list.
   */
  public static InAppUpdatesConfigProviderImpl newInstance(
      ConfigurationRepository configurationRepository, CoroutineDispatcher dispatcher) {
    return new InAppUpdatesConfigProviderImpl(configurationRepository, dispatcher);
  }
}
