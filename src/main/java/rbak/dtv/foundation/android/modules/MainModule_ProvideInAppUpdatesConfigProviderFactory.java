/*
 * Supplies an InAppUpdatesConfigProvider built by MainModule from a ConfigurationRepository.
 * create() stores the repository's provider, and each get() resolves it and passes it through the
 * static method, which rejects a null result.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import unnamed.ConfigurationRepository;
import unnamed.InAppUpdatesConfigProvider;

public final class MainModule_ProvideInAppUpdatesConfigProviderFactory implements Factory<InAppUpdatesConfigProvider> {
  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private MainModule_ProvideInAppUpdatesConfigProviderFactory(
      Provider<ConfigurationRepository> configurationRepositoryProvider) {
    this.configurationRepositoryProvider = configurationRepositoryProvider;
  }

  @Override
  public InAppUpdatesConfigProvider get() {
    // The repository is fetched from its provider on each call, and this factory does not store
    // the returned config provider.
    return provideInAppUpdatesConfigProvider(configurationRepositoryProvider.get());
  }

  public static MainModule_ProvideInAppUpdatesConfigProviderFactory create(
      Provider<ConfigurationRepository> configurationRepositoryProvider) {
    return new MainModule_ProvideInAppUpdatesConfigProviderFactory(configurationRepositoryProvider);
  }

  public static InAppUpdatesConfigProvider provideInAppUpdatesConfigProvider(
      ConfigurationRepository configurationRepository) {
    // checkNotNullFromProvides throws a NullPointerException if MainModule returns null.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideInAppUpdatesConfigProvider(configurationRepository));
  }
}
