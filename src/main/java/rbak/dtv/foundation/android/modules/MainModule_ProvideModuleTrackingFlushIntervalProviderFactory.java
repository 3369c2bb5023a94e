/*
 * Supplies a ModuleTrackingFlushIntervalProvider that depends only on AppConfigInterface; get()
 * resolves the config provider and delegates to the static method, which wraps
 * MainModule.INSTANCE.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.AppConfigInterface;

import unnamed.ModuleTrackingFlushIntervalProvider;

public final class MainModule_ProvideModuleTrackingFlushIntervalProviderFactory implements Factory<ModuleTrackingFlushIntervalProvider> {
  /**
   * Held for the factory's lifetime; its get() is called once for every get() on this factory.
   */
  private final Provider<AppConfigInterface> appConfigProvider;

  private MainModule_ProvideModuleTrackingFlushIntervalProviderFactory(
      Provider<AppConfigInterface> appConfigProvider) {
    this.appConfigProvider = appConfigProvider;
  }

  @Override
  public ModuleTrackingFlushIntervalProvider get() {
    return provideModuleTrackingFlushIntervalProvider(appConfigProvider.get());
  }

  public static MainModule_ProvideModuleTrackingFlushIntervalProviderFactory create(
      Provider<AppConfigInterface> appConfigProvider) {
    return new MainModule_ProvideModuleTrackingFlushIntervalProviderFactory(appConfigProvider);
  }

  public static ModuleTrackingFlushIntervalProvider provideModuleTrackingFlushIntervalProvider(
      AppConfigInterface appConfig) {
    // Because of the null check, a module method that returns null fails with NullPointerException
    // at this point instead of later, where the value is used.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideModuleTrackingFlushIntervalProvider(appConfig));
  }
}
