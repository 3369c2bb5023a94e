/*
 * A GmpTask that makes one call on the measurement service's API, chosen by the constructor that
 * was used. A Bundle payload gives kind 0, which clears a conditional user property. A
 * BundleCallback gives kind 1, which fetches conditional user properties. A ScreenActivityInfo
 * gives kind 2, which sets the current screen. execute dispatches on kind, and cancel acts only
 * for kind 1, where it answers the callback with null.
 */
package unnamed;

import android.os.Bundle;

import java.util.Objects;

public final class ConditionalPropertyTask extends GmpTask {
    /**
     * origin and name are the first two arguments for kinds 0 and 1, and follow the activity info
     * for kind 2.
     */
    public final String origin;
    public final byte kind;
    public final String name;
    /**
     * Holds a BundleCallback, a Bundle or a ScreenActivityInfo depending on kind; each branch
     * casts it back to that type.
     */
    public final Object payload;

    public final MeasurementService measurement;

    public ConditionalPropertyTask(MeasurementService measurementService, String str, String str2, BundleCallback callback) {
        super(measurementService, true);
        this.kind = 1;
        Objects.requireNonNull(measurementService);
        this.measurement = measurementService;
        this.origin = str;
        this.name = str2;
        this.payload = callback;
    }

    public ConditionalPropertyTask(MeasurementService measurementService, String str, String str2, Bundle bundle) {
        super(measurementService, true);
        this.kind = 0;
        Objects.requireNonNull(measurementService);
        this.measurement = measurementService;
        this.origin = str;
        this.name = str2;
        this.payload = bundle;
    }

    public ConditionalPropertyTask(MeasurementService measurementService, ScreenActivityInfo activityInfo, String str, String str2) {
        super(measurementService, true);
        this.kind = 2;
        this.payload = activityInfo;
        this.origin = str;
        this.name = str2;
        Objects.requireNonNull(measurementService);
        this.measurement = measurementService;
    }

    @Override
    public final void cancel() {
        // Only the fetch task has a callback to answer; the other kinds do nothing on cancel.
        switch (this.kind) {
            case 1:
                ((BundleCallback) this.payload).send(null);
                return;
            default:
                return;
        }
    }

    @Override
    public final void execute() {
        switch (this.kind) {
            case 0:
                MeasurementService measurementService = this.measurement;
                MeasurementServiceApi api = measurementService.service;
                // The service reference is checked before every call, because execute reads it
                // fresh from the MeasurementService each time.
                EmptyObjectArrays.checkNotNull(api);
                api.clearConditionalUserProperty(this.origin, this.name, (Bundle) this.payload);
                return;
            case 1:
                MeasurementService measurementService2 = this.measurement;
                MeasurementServiceApi api2 = measurementService2.service;
                EmptyObjectArrays.checkNotNull(api2);
                api2.getConditionalUserProperties(this.origin, this.name, (BundleCallback) this.payload);
                return;
            default:
                MeasurementServiceApi api3 = this.measurement.service;
                EmptyObjectArrays.checkNotNull(api3);
                api3.setCurrentScreenByScionActivityInfo((ScreenActivityInfo) this.payload, this.origin, this.name, eventTimeMillis);
                return;
        }
    }
}
