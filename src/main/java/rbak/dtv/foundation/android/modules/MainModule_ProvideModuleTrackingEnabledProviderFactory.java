/*
 * Builds a ModuleTrackingEnabledProvider from an AppConfigInterface and a DeviceInfoProvider by
 * asking both providers on each get() and passing the values to MainModule.INSTANCE; create() is
 * the only way to obtain the factory because the constructor is private.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.AppConfigInterface;

import unnamed.DeviceInfoProvider;
import unnamed.ModuleTrackingEnabledProvider;

public final class MainModule_ProvideModuleTrackingEnabledProviderFactory implements Factory<ModuleTrackingEnabledProvider> {
  private final Provider<AppConfigInterface> appConfigProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  private MainModule_ProvideModuleTrackingEnabledProviderFactory(
      Provider<AppConfigInterface> appConfigProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    this.appConfigProvider = appConfigProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public ModuleTrackingEnabledProvider get() {
    // The app-config provider is resolved before the device-info provider, and neither value is
    // kept between calls.
    return provideModuleTrackingEnabledProvider(appConfigProvider.get(), deviceInfoProvider.get());
  }

  public static MainModule_ProvideModuleTrackingEnabledProviderFactory create(
      Provider<AppConfigInterface> appConfigProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    return new MainModule_ProvideModuleTrackingEnabledProviderFactory(appConfigProvider, deviceInfoProvider);
  }

  public static ModuleTrackingEnabledProvider provideModuleTrackingEnabledProvider(
      AppConfigInterface appConfig, DeviceInfoProvider deviceInfo) {
    // A null from the module method raises NullPointerException here rather than being returned to
    // the caller.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideModuleTrackingEnabledProvider(appConfig, deviceInfo));
  }
}
