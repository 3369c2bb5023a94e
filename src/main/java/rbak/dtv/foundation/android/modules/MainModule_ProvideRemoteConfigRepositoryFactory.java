/*
 * Dagger factory that builds the remote config repository from three injected dependencies. It
 * stores the providers, and on each get call it resolves all three and passes them to
 * MainModule.INSTANCE. The result is null-checked.
 */
package rbak.dtv.foundation.android.modules;

import config.RemoteConfig;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import device.DeviceHolder;

import rbak.dtv.foundation.android.core.AppScope;
import rbak.dtv.foundation.android.remoteconfig.RemoteConfigRepository;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class MainModule_ProvideRemoteConfigRepositoryFactory implements Factory<RemoteConfigRepository> {
  /**
   * Each provider is resolved again on every get call rather than once at construction.
   */
  private final Provider<AppScope> appScopeProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<DeviceHolder> deviceInfoProvider;

  public MainModule_ProvideRemoteConfigRepositoryFactory(Provider<AppScope> appScopeProvider,
      Provider<RemoteConfig> remoteConfigProvider, Provider<DeviceHolder> deviceInfoProvider) {
    this.appScopeProvider = appScopeProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public RemoteConfigRepository get() {
    // The factory keeps no repository, so each call builds a new one from freshly provided values.
    return provideRemoteConfigRepository(appScopeProvider.get(), remoteConfigProvider.get(), deviceInfoProvider.get());
  }

  public static MainModule_ProvideRemoteConfigRepositoryFactory create(
      Provider<AppScope> appScopeProvider, Provider<RemoteConfig> remoteConfigProvider,
      Provider<DeviceHolder> deviceInfoProvider) {
    // A new factory is created on each call because it holds call-specific providers, unlike the
    // shared holder instances used by dependency-free factories.
    return new MainModule_ProvideRemoteConfigRepositoryFactory(appScopeProvider, remoteConfigProvider, deviceInfoProvider);
  }

  public static RemoteConfigRepository provideRemoteConfigRepository(AppScope appScope,
      RemoteConfig remoteConfig, DeviceHolder deviceInfo) {
    // Rejects a null result from the module method.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideRemoteConfigRepository(appScope, remoteConfig, deviceInfo));
  }
}
