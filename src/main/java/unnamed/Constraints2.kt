/*
 * Holds an immutable set of requirement flags: network type and request, charging, device idle,
 * battery and storage levels, plus content-trigger delays and URIs. Three constructors build it
 * (all defaults, a copy of another instance, or explicit values), and every property is a val, so
 * nothing changes afterwards. The network request lives inside a NetworkRequestHolder and is
 * unwrapped on each read through networkRequest, which equals and hashCode use in place of the
 * holder itself. NONE is a single shared instance built from the defaults.
 */
package unnamed

import android.net.NetworkRequest

public class Constraints2 {
    public val networkRequestCompat: NetworkRequestHolder
    public val requiredNetworkType: NetworkType
    public val requiresCharging: Boolean
    public val requiresDeviceIdle: Boolean
    public val requiresBatteryNotLow: Boolean
    public val requiresStorageNotLow: Boolean
    public val contentTriggerUpdateDelayMillis: Long
    public val contentTriggerMaxDelayMillis: Long
    public val contentUriTriggers: Set<Any>
    /**
     * Casts the holder's stored request on every read; a null request gives null, and a stored
     * value of any other type throws ClassCastException.
     */
    val networkRequest: NetworkRequest?
        get() = networkRequestCompat.request as NetworkRequest?

    constructor() {
        // Defaults are no network request, network not required, every flag false, both delays -1
        // and no content URIs.
        networkRequestCompat = NetworkRequestHolder(null)
        requiredNetworkType = NetworkType.NOT_REQUIRED
        requiresCharging = false
        requiresDeviceIdle = false
        requiresBatteryNotLow = false
        requiresStorageNotLow = false
        contentTriggerUpdateDelayMillis = -1
        contentTriggerMaxDelayMillis = -1
        contentUriTriggers = emptySet()
    }

    /**
     * Copies references only, so the new object shares the same contentUriTriggers set and
     * NetworkRequestHolder as other.
     */
    public constructor(other: Constraints2) {
        this.requiresCharging = other.requiresCharging
        this.requiresDeviceIdle = other.requiresDeviceIdle
        this.requiredNetworkType = other.requiredNetworkType
        this.requiresBatteryNotLow = other.requiresBatteryNotLow
        this.requiresStorageNotLow = other.requiresStorageNotLow
        this.contentTriggerUpdateDelayMillis = other.contentTriggerUpdateDelayMillis
        this.contentTriggerMaxDelayMillis = other.contentTriggerMaxDelayMillis
        this.contentUriTriggers = other.contentUriTriggers
        this.networkRequestCompat = other.networkRequestCompat
    }

    /**
     * Stores every value as given with no checks, so negative delays or a set the caller later
     * mutates are kept unchanged.
     */
    public constructor(networkRequest: NetworkRequestHolder, requiredNetworkType: NetworkType, requiresCharging: Boolean, requiresDeviceIdle: Boolean, requiresBatteryNotLow: Boolean, requiresStorageNotLow: Boolean, contentTriggerUpdateDelayMillis: Long, contentTriggerMaxDelayMillis: Long, contentUriTriggers: Set<Any>) {
        this.requiresCharging = requiresCharging;
        this.requiresDeviceIdle = requiresDeviceIdle;
        this.requiredNetworkType = requiredNetworkType;
        this.requiresBatteryNotLow = requiresBatteryNotLow;
        this.requiresStorageNotLow = requiresStorageNotLow;
        this.contentTriggerUpdateDelayMillis = contentTriggerUpdateDelayMillis;
        this.contentTriggerMaxDelayMillis = contentTriggerMaxDelayMillis;
        this.contentUriTriggers = contentUriTriggers;
        this.networkRequestCompat = networkRequest;
    }

    /**
     * Compares the unwrapped networkRequest rather than the holder, so two distinct holders
     * wrapping equal requests still compare equal; requiredNetworkType is compared by reference.
     */
    public override fun equals(that : Any?) :  Boolean {
        if (this === that) {
            return true;
        }
        if (that == null || Constraints2::class.java != that.javaClass) {
            return false;
        }
        val other = that as Constraints2;
        if (this.requiresCharging != other.requiresCharging) {
            return false;
        }
        if (this.requiresDeviceIdle != other.requiresDeviceIdle) {
            return false;
        }
        if (this.requiresBatteryNotLow != other.requiresBatteryNotLow) {
            return false;
        }
        if (this.requiresStorageNotLow != other.requiresStorageNotLow) {
            return false;
        }
        if (this.contentTriggerUpdateDelayMillis != other.contentTriggerUpdateDelayMillis) {
            return false;
        }
        if (this.contentTriggerMaxDelayMillis != other.contentTriggerMaxDelayMillis) {
            return false;
        }
        if (networkRequest != other.networkRequest) {
            return false;
        }
        if (this.requiredNetworkType !== other.requiredNetworkType) {
            return false;
        }
        return this.contentUriTriggers == other.contentUriTriggers;
    }

    public override fun hashCode() : Int {
        // Booleans count as 1 or 0
        var result = this.requiredNetworkType.hashCode();
        // Each step multiplies by 31 before adding, so order matters: charging true and idle false
        // gives (h*31+1)*31, while the reverse gives (h*31)*31+1, a difference of 30. Int overflow
        // wraps silently.
        result = result*31+(if (this.requiresCharging) 1 else 0);
        result = result*31+(if (this.requiresDeviceIdle) 1 else 0);
        result = result*31+(if (this.requiresBatteryNotLow) 1 else 0);
        result = result*31+(if (this.requiresStorageNotLow) 1 else 0);
        // Long.hashCode XORs the high and low 32 bits together, so the default -1 contributes 0.
        result = result*31+this.contentTriggerUpdateDelayMillis.hashCode();
        result = result*31+this.contentTriggerMaxDelayMillis.hashCode();
        result = result*31+this.contentUriTriggers.hashCode();
        // Uses the unwrapped request to match equals; a null request adds 0.
        val request = networkRequest;
        val requestHash = if (request != null) request.hashCode() else 0;
        return result*31+requestHash;
    }

    /**
     * Lists every field except the network request, and the output ends in ", }".
     */
    public override fun toString() : String {
        val sb = StringBuilder();
        sb.append("Constraints{");
        sb.append("requiredNetworkType=")
        sb.append(this.requiredNetworkType)
        sb.append(", requiresCharging=")
        sb.append(this.requiresCharging)
        sb.append(", requiresDeviceIdle=")
        sb.append(this.requiresDeviceIdle)
        sb.append(", requiresBatteryNotLow=")
        sb.append(this.requiresBatteryNotLow)
        sb.append(", requiresStorageNotLow=")
        sb.append(this.requiresStorageNotLow)
        sb.append(", contentTriggerUpdateDelayMillis=")
        sb.append(this.contentTriggerUpdateDelayMillis)
        sb.append(", contentTriggerMaxDelayMillis=")
        sb.append(this.contentTriggerMaxDelayMillis)
        sb.append(", contentUriTriggers=")
        sb.append(this.contentUriTriggers)
        sb.append(", }")
        return sb.toString();
    }

    companion object {
        /**
         * Shared default instance, built once when the companion object is initialised.
         */
        public val NONE: Constraints2 = Constraints2()
    }
}
