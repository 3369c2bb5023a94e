/*
 * Supplies DeviceConfig by passing a resolved DeviceInfoProvider to
 * MainModule.INSTANCE.provideDeviceConfig. The ClientAppState factory takes the same
 * DeviceInfoProvider type. Each get() here repeats the module call with no caching.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.core.DeviceConfig;

import unnamed.DeviceInfoProvider;

public final class MainModule_ProvideDeviceConfigFactory implements Factory<DeviceConfig> {
  /**
   * Read only when get() runs.
   */
  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  private MainModule_ProvideDeviceConfigFactory(
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public DeviceConfig get() {
    return provideDeviceConfig(deviceInfoProvider.get());
  }

  public static MainModule_ProvideDeviceConfigFactory create(
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    return new MainModule_ProvideDeviceConfigFactory(deviceInfoProvider);
  }

  public static DeviceConfig provideDeviceConfig(DeviceInfoProvider deviceInfoProvider) {
    // checkNotNullFromProvides rejects a null DeviceConfig with NullPointerException.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideDeviceConfig(deviceInfoProvider));
  }
}
