/*
 * Supplies RemoteConfigSettings from a DeviceInfoProvider: get() resolves that provider and
 * forwards the value to MainModule.INSTANCE, turning a null result into a NullPointerException.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import unnamed.DeviceInfoProvider;
import unnamed.RemoteConfigSettings;

public final class MainModule_ProvideRemoteConfigSettingsFactory implements Factory<RemoteConfigSettings> {
  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  private MainModule_ProvideRemoteConfigSettingsFactory(Provider<DeviceInfoProvider> deviceInfoProvider) {
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public RemoteConfigSettings get() {
    // The device-info provider is asked on each call and the settings object is not stored, so
    // get() runs the module method every time.
    return provideRemoteConfigSettings(deviceInfoProvider.get());
  }

  public static MainModule_ProvideRemoteConfigSettingsFactory create(
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    return new MainModule_ProvideRemoteConfigSettingsFactory(deviceInfoProvider);
  }

  public static RemoteConfigSettings provideRemoteConfigSettings(DeviceInfoProvider deviceInfo) {
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideRemoteConfigSettings(deviceInfo));
  }
}
