/*
 * Dispatches a CompositeHandler for the tracker's current record to the inherited listeners. This
 * happens only while the remote IMPRESSION_TRIGGER_ENABLED flag is true. Both reset() and
 * onStatusChanged() lead into tryTrigger, each for its own tracker state values. The firing flag
 * lets only one caller past the gate at a time.
 */
package unnamed;

import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ConfigTriggerListener extends BaseAdapter implements ImpressionListener, Resettable {
    public final AtomicBoolean firing = new AtomicBoolean();
    public final Tracker eventData;
    public final ConfigSource configData;

    public ConfigTriggerListener(Set set, Tracker iEventData, ConfigSource iConfigData) {
        super(set);
        this.eventData = iEventData;
        this.configData = iConfigData;
    }

    public final void tryTrigger() {
        ConfigKey configKey = ConfigKeys.IMPRESSION_TRIGGER_ENABLED;
        // The flag is read on every call, and compareAndSet is tried only when the flag is true.
        // Of several callers racing here, just one proceeds.
        if (((Boolean) RemoteConfigHolder.instance.flags.get(configKey)).booleanValue() && this.firing.compareAndSet(false, true)) {
            ParcelableRecord parcelableRecord = this.eventData.record;
            if (parcelableRecord == null || parcelableRecord.kind != 3) {
                // Without a record of kind 3 the gate is reopened, so a later state change can try
                // again. After a dispatch, firing stays true and later calls do nothing.
                this.firing.set(false);
                return;
            }
            forEachListener(new CompositeHandler(parcelableRecord, (byte) 0));
        }
    }

    @Override
    public final void reset() {
        if (this.eventData.state == 1) {
            tryTrigger();
        }
    }

    @Override
    public final void onStatusChanged() {
        int i = this.eventData.state;
        if (i == 2 || i == 5 || i == 4 || i == 6 || i == 7) {
            tryTrigger();
        }
    }
}
