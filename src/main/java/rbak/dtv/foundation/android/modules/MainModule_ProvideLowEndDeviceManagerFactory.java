/*
 * Supplies a LowEndDeviceInterface by pulling a Context, a DeviceInfoProvider, a
 * ConfigurationRepository and an AppScope from their providers and handing them to
 * MainModule.INSTANCE. Callers obtain the factory through create() and then call get() each time a
 * value is wanted. get() resolves all four providers afresh and delegates to the static
 * provideLowEndDeviceManager, which can also be called directly when the caller already holds the
 * arguments.
 */
package rbak.dtv.foundation.android.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.core.AppScope;
import rbak.dtv.foundation.android.interfaces.LowEndDeviceInterface;

import unnamed.ConfigurationRepository;
import unnamed.DeviceInfoProvider;

public final class MainModule_ProvideLowEndDeviceManagerFactory implements Factory<LowEndDeviceInterface> {
  /**
   * The four provider fields are final and set once in the constructor, so one factory always
   * draws from the same sources.
   */
  private final Provider<Context> contextProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<AppScope> appScopeProvider;

  private MainModule_ProvideLowEndDeviceManagerFactory(Provider<Context> contextProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<AppScope> appScopeProvider) {
    this.contextProvider = contextProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.appScopeProvider = appScopeProvider;
  }

  @Override
  public LowEndDeviceInterface get() {
    // Java evaluates arguments left to right, so the Context provider is asked first and the
    // AppScope provider last; nothing here caches the result, so each get() runs the module method
    // again.
    return provideLowEndDeviceManager(contextProvider.get(), deviceInfoProvider.get(), configurationRepositoryProvider.get(), appScopeProvider.get());
  }

  public static MainModule_ProvideLowEndDeviceManagerFactory create(
      Provider<Context> contextProvider, Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<AppScope> appScopeProvider) {
    return new MainModule_ProvideLowEndDeviceManagerFactory(contextProvider, deviceInfoProvider, configurationRepositoryProvider, appScopeProvider);
  }

  public static LowEndDeviceInterface provideLowEndDeviceManager(Context context,
      DeviceInfoProvider deviceInfo, ConfigurationRepository configurationRepository,
      AppScope appScope) {
    // checkNotNullFromProvides turns a null result from the module into a NullPointerException, so
    // callers never receive null.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideLowEndDeviceManager(context, deviceInfo, configurationRepository, appScope));
  }
}
