/*
 * Builds FoundationAnalyticsDeviceContext objects for Dagger from two providers, a Context and a
 * DeviceInfoProvider. It passes both through newInstance to the constructor in that order.
 */
package rbak.dtv.foundation.android.analytics;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import unnamed.DeviceInfoProvider;

public final class FoundationAnalyticsDeviceContext_Factory implements Factory<FoundationAnalyticsDeviceContext> {
  private final Provider<Context> appContextProvider;
  
  /**
   * Holds a provider of DeviceInfoProvider, so get calls get on it to reach the device info object
   * itself.
   */
  private final Provider<DeviceInfoProvider> deviceInfoProvider;
  
  private FoundationAnalyticsDeviceContext_Factory(Provider<Context> appContextProvider, Provider<DeviceInfoProvider> deviceInfoProvider) {
    this.appContextProvider = appContextProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }
  
  public static FoundationAnalyticsDeviceContext_Factory create(Provider<Context> appContextProvider, Provider<DeviceInfoProvider> deviceInfoProvider) {
    return new FoundationAnalyticsDeviceContext_Factory(appContextProvider, deviceInfoProvider);
  }
  
  public static FoundationAnalyticsDeviceContext newInstance(Context context, DeviceInfoProvider deviceInfo) {
    return new FoundationAnalyticsDeviceContext(context, deviceInfo);
  }
  
  @Override
  public FoundationAnalyticsDeviceContext get() {
    // The Context is read before the device info; each get builds a new instance from freshly
    // requested values.
    return newInstance(this.appContextProvider.get(), this.deviceInfoProvider.get());
  }
}
