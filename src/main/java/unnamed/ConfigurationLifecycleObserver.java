/*
 * Reports the device configuration to a DeviceInfoReporter whenever the observed lifecycle moves
 * between resumed and paused. The reporter's active flag records which state was last reported, so
 * each callback sends only on a real change. The configuration is read fresh from the context's
 * resources at that moment.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ConfigurationLifecycleObserver implements DefaultLifecycleObserver {
    public final DeviceInfoReporter configurationTracker;
    public final Context context;

    public ConfigurationLifecycleObserver(DeviceInfoReporter deviceInfoReporter, Context context) {
        this.configurationTracker = deviceInfoReporter;
        this.context = context;
    }

    @Override
    public final void onPause(LifecycleOwner lifecycleOwner) {
        DeviceInfoReporter deviceInfoReporter = this.configurationTracker;
        // A repeated onPause with active already false sends nothing. The flag is flipped before
        // sendDeviceInfo runs.
        if (deviceInfoReporter.active) {
            deviceInfoReporter.active = false;
            Configuration configuration = this.context.getResources().getConfiguration();
            deviceInfoReporter.sendDeviceInfo(configuration);
        }
    }

    @Override
    public final void onResume(LifecycleOwner lifecycleOwner) {
        DeviceInfoReporter deviceInfoReporter = this.configurationTracker;
        if (!deviceInfoReporter.active) {
            deviceInfoReporter.active = true;
            Configuration configuration = this.context.getResources().getConfiguration();
            deviceInfoReporter.sendDeviceInfo(configuration);
        }
    }
}
