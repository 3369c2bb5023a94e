/*
 * Fills a LiveTvSetupActivity's tvInputServiceConfigurationManager and deviceInfoProvider fields
 * from two Providers. injectMembers resolves each provider and writes the value straight into the
 * activity's field, so those fields must stay visible within this package.
 */
package rbak.dtv.foundation.android.amazon.live.tv.core;

import dagger.MembersInjector;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceConfigurationInterface;

import unnamed.DeviceInfoProvider;

public final class LiveTvSetupActivity_MembersInjector implements MembersInjector<LiveTvSetupActivity> {
  private final Provider<TvInputServiceConfigurationInterface> tvInputServiceConfigurationManagerProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  private LiveTvSetupActivity_MembersInjector(
      Provider<TvInputServiceConfigurationInterface> tvInputServiceConfigurationManagerProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    this.tvInputServiceConfigurationManagerProvider = tvInputServiceConfigurationManagerProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  public static MembersInjector<LiveTvSetupActivity> create(
      Provider<TvInputServiceConfigurationInterface> tvInputServiceConfigurationManagerProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    return new LiveTvSetupActivity_MembersInjector(tvInputServiceConfigurationManagerProvider, deviceInfoProvider);
  }

  @Override
  public void injectMembers(LiveTvSetupActivity instance) {
    // The configuration manager is resolved and set before the device info provider, and each
    // provider is asked once per injectMembers call.
    injectTvInputServiceConfigurationManager(instance, tvInputServiceConfigurationManagerProvider.get());
    injectDeviceInfoProvider(instance, deviceInfoProvider.get());
  }

  /**
   * These static setters let a caller assign one field with a value it already has, without a
   * provider; the value is stored as given.
   */
  public static void injectDeviceInfoProvider(LiveTvSetupActivity instance,
      DeviceInfoProvider deviceInfoProvider) {
    instance.deviceInfoProvider = deviceInfoProvider;
  }

  public static void injectTvInputServiceConfigurationManager(LiveTvSetupActivity instance,
      TvInputServiceConfigurationInterface tvInputServiceConfigurationManager) {
    instance.tvInputServiceConfigurationManager = tvInputServiceConfigurationManager;
  }
}
