/*
 * Pairs a DeviceInfo7 dependency with an AppConfigInterface for the ModuleTrackingEnabledProvider
 * role, exposing both as public final fields.
 */
package unnamed;

import rbak.dtv.foundation.android.interfaces.AppConfigInterface;

public final class AppConfigBinding implements ModuleTrackingEnabledProvider {

    public final DeviceInfo7 dependency;
    public final AppConfigInterface appConfig;

    public AppConfigBinding(DeviceInfo7 enabledProvider, AppConfigInterface appConfig) {
        this.dependency = enabledProvider;
        this.appConfig = appConfig;
    }
}
