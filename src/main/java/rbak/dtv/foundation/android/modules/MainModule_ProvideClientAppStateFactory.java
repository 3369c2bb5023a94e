/*
 * Supplies a ClientAppState to the Dagger graph. It resolves a DeviceInfoProvider and hands it to
 * MainModule.INSTANCE.provideClientAppState. Nothing is cached here, so each get() asks the module
 * again.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import unnamed.ClientAppState;
import unnamed.DeviceInfoProvider;

public final class MainModule_ProvideClientAppStateFactory implements Factory<ClientAppState> {
  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  private MainModule_ProvideClientAppStateFactory(
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public ClientAppState get() {
    return provideClientAppState(deviceInfoProvider.get());
  }

  public static MainModule_ProvideClientAppStateFactory create(
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    return new MainModule_ProvideClientAppStateFactory(deviceInfoProvider);
  }

  public static ClientAppState provideClientAppState(DeviceInfoProvider deviceInfoProvider) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, so this
    // static method never hands back null.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideClientAppState(deviceInfoProvider));
  }
}
