/*
 * Thread-safe cache of signal entries keyed by string, where each entry records the versions
 * reported by a wrapper's delegate and an enabled flag.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzfcv;

import java.util.HashMap;

public final class SignalCache {
    public final HashMap entries = new HashMap<>();

    public final synchronized SignalEntry get(String key) {
        return (SignalEntry) this.entries.get(key);
    }

    public final synchronized void put(String key, ThrowingWrapper throwingWrapper) {
        // The first put for a key wins; later puts with the same key are ignored even if the
        // wrapper differs.
        if (this.entries.containsKey(key)) {
            return;
        }
        VersionDetails version = null;
        if (throwingWrapper != null) {
            // Any failure leaves the version null rather than stopping the put.
            try {
                version = throwingWrapper.delegate.getVersion();
            } catch (Throwable e) {
                new zzfcv(e);
            }
        }
        VersionDetails sdkVersion = null;
        if (throwingWrapper != null) {
            try {
                sdkVersion = throwingWrapper.delegate.getSdkVersion();
            } catch (Throwable e) {
                new zzfcv(e);
            }
        }
        boolean enabled = true;
        // With the wrapperCheck flag off, entries are always enabled; with it on, an entry is
        // enabled only when the wrapper exists and isEnabled does not throw zzfcv, and its return
        // value is not used.
        if (((Boolean) RemoteConfigHolder.instance.flags.get(ConfigKeys.wrapperCheck)).booleanValue()) {
            if (throwingWrapper != null) {
                try {
                    throwingWrapper.isEnabled();
                } catch (zzfcv unused) {
                    enabled = false;
                }
            } else {
                enabled = false;
            }
        }
        this.entries.put(key, new SignalEntry(key, version, sdkVersion, enabled));
    }
}
