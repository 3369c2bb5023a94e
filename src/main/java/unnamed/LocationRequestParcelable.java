/*
 * Wraps a LocationRequest for parceling and builds a normalized copy at construction from a source
 * request and caller overrides. The constructor reads each field of the source. Where overrides
 * are given, it replaces the work source, granularity, throttling, module tag, bypass and wait
 * flags, and max update age. It then adjusts the intervals and builds the new request. equals,
 * hashCode and toString delegate to the stored request, and writeToParcel writes it as field 1
 * inside a safe-parcel object header.
 */
package unnamed;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.WorkSource;

import com.google.android.gms.location.LocationRequest;

import java.util.ArrayList;
import java.util.Iterator;

public final class LocationRequestParcelable extends AbstractSafeParcelable {
    public static final Parcelable.Creator<LocationRequestParcelable> CREATOR = new SafeParcelCreator((byte) 21);
    public final LocationRequest locationRequest;

    public LocationRequestParcelable(LocationRequest locationRequest, ArrayList clients, boolean coarse, boolean noThrottle, String tag, boolean bypass, boolean waitForAccurate, String attributionTag, long maxUpdateAgeMillis) {
        WorkSource workSource;
        boolean bypassFlag;
        int priority = locationRequest.a;
        long interval = locationRequest.b;
        long minUpdateInterval = locationRequest.c;
        long maxUpdateDelay = locationRequest.d;
        long duration = locationRequest.e;
        int maxUpdates = locationRequest.f;
        float minUpdateDistance = locationRequest.g;
        boolean waitForAccurateLocation = locationRequest.h;
        long maxUpdateAge = locationRequest.i;
        String moduleId = locationRequest.l;
        boolean requestBypass = locationRequest.m;
        WorkSource requestWorkSource = locationRequest.n;
        // A null client list keeps the request's own work source; an empty list sets it to null;
        // otherwise a new WorkSource is filled with each client's uid and package name.
        if (clients == null) {
            workSource = requestWorkSource;
        } else if (clients.isEmpty()) {
            workSource = null;
        } else {
            WorkSource clientWorkSource = new WorkSource();
            Iterator it = clients.iterator();
            while (it.hasNext()) {
                ClientIdentity identity = (ClientIdentity) it.next();
                WorkSourceUtil.add(clientWorkSource, identity.uid, identity.packageName);
            }
            workSource = clientWorkSource;
        }
        // coarse forces granularity 1 and noThrottle forces throttle behavior 2, overriding the
        // request's own values.
        int granularity = coarse ? 1 : locationRequest.j;
        int throttleBehavior = noThrottle ? 2 : locationRequest.k;
        if (tag != null) {
            // tag replaces the module id only below API 30; attributionTag is used the same way,
            // and only when tag is null.
            moduleId = Build.VERSION.SDK_INT < 30 ? tag : moduleId;
            bypassFlag = requestBypass;
        } else if (attributionTag != null && Build.VERSION.SDK_INT < 30) {
            bypassFlag = requestBypass;
            moduleId = attributionTag;
        } else {
            bypassFlag = requestBypass;
        }
        // bypass and waitForAccurate can only switch their flags on, never off.
        if (bypass) {
            bypassFlag = true;
        }
        if (waitForAccurate) {
            waitForAccurateLocation = true;
        }
        // Long.MAX_VALUE means no override and keeps the request's max update age; any other value
        // must be -1 or non-negative.
        if (maxUpdateAgeMillis == Long.MAX_VALUE) {
            maxUpdateAgeMillis = maxUpdateAge;
        } else {
            EmptyObjectArrays.checkArgument(maxUpdateAgeMillis == -1 || maxUpdateAgeMillis >= 0, "maxUpdateAgeMillis must be greater than or equal to 0, or IMPLICIT_MAX_UPDATE_AGE");
        }
        // A min interval of -1 means the interval itself; for priority 105 the given min is kept;
        // otherwise it is capped at the interval, so interval 1000 with min 5000 gives 1000.
        long effectiveMinUpdateInterval = minUpdateInterval == -1 ? interval : priority == 105 ? minUpdateInterval : Math.min(minUpdateInterval, interval);
        // Max update delay is raised to at least the interval, so delay 0 with interval 1000 gives
        // 1000.
        long max = Math.max(maxUpdateDelay, interval);
        // A max update age of -1 resolves to the interval.
        if (maxUpdateAgeMillis == -1) {
            maxUpdateAgeMillis = interval;
        }
        // The fifth argument is fixed at Long.MAX_VALUE, and the chosen work source is passed
        // through a new WorkSource instance.
        this.locationRequest = new LocationRequest(priority, interval, effectiveMinUpdateInterval, max, Long.MAX_VALUE, duration, maxUpdates, minUpdateDistance, waitForAccurateLocation, maxUpdateAgeMillis, granularity, throttleBehavior, moduleId, bypassFlag, new WorkSource(workSource), locationRequest.o);
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (obj instanceof LocationRequestParcelable) {
            return this.locationRequest.equals(((LocationRequestParcelable) obj).locationRequest);
        }
        return false;
    }

    @Override // java.lang.Object
    public final int hashCode() {
        return this.locationRequest.hashCode();
    }

    @Override // java.lang.Object
    public final String toString() {
        return this.locationRequest.toString();
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The position from beginObjectHeader must be handed to finishObjectHeader after the
        // fields are written, so the header can be completed.
        int headerStart = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeParcelable(parcel, 1, this.locationRequest, i);
        ParcelWriter.finishObjectHeader(headerStart, parcel);
    }
}
