/*
 * Supplies an InAppMessageInterface from an AppConfigInterface and a ConfigurationRepository.
 * create() stores their providers, get() resolves both afresh, and the static method passes them
 * to MainModule and rejects a null result.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.AppConfigInterface;
import rbak.dtv.foundation.android.interfaces.InAppMessageInterface;

import unnamed.ConfigurationRepository;

public final class MainModule_ProvideInAppMessageManagerFactory implements Factory<InAppMessageInterface> {
  /**
   * Kept as a provider, so the app config is fetched only when get() runs and is fetched again on
   * every call.
   */
  private final Provider<AppConfigInterface> appConfigProvider;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private MainModule_ProvideInAppMessageManagerFactory(Provider<AppConfigInterface> appConfigProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider) {
    this.appConfigProvider = appConfigProvider;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
  }

  @Override
  public InAppMessageInterface get() {
    // The app config provider is called first and the configuration repository provider second, in
    // argument order.
    return provideInAppMessageManager(appConfigProvider.get(), configurationRepositoryProvider.get());
  }

  public static MainModule_ProvideInAppMessageManagerFactory create(
      Provider<AppConfigInterface> appConfigProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider) {
    return new MainModule_ProvideInAppMessageManagerFactory(appConfigProvider, configurationRepositoryProvider);
  }

  public static InAppMessageInterface provideInAppMessageManager(AppConfigInterface appConfig,
      ConfigurationRepository configurationRepository) {
    // Hands both values unchanged to MainModule.INSTANCE; checkNotNullFromProvides throws a
    // NullPointerException if the manager comes back null.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideInAppMessageManager(appConfig, configurationRepository));
  }
}
