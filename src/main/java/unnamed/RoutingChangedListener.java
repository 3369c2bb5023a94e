/*
 * Audio routing listener that forwards the newly routed device to the tracker's target. It acts
 * only while the tracker's listener field is set, and it ignores callbacks with no routed device.
 */
package unnamed;

import android.media.AudioDeviceInfo;
import android.media.AudioRouting;

public final class RoutingChangedListener implements AudioRouting.OnRoutingChangedListener {
    public final AudioRoutingTracker holder;

    public RoutingChangedListener(AudioRoutingTracker holder) {
        this.holder = holder;
    }

    @Override // android.media.AudioRouting.OnRoutingChangedListener
    public final void onRoutingChanged(AudioRouting audioRouting) {
        // Callbacks that arrive while the tracker's listener field is null are ignored.
        if ((RoutingChangedListener) this.holder.listener != null) {
            AudioDeviceInfo routedDevice = audioRouting.getRoutedDevice();
            if (routedDevice != null) {
                ((RoutedDeviceTarget) this.holder.target).setRoutedDevice(routedDevice);
            }
        }
    }
}
