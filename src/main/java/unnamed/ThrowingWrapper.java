/*
 * Forwards reads and writes of an enabled flag to a ServiceConfig, rewrapping any Throwable as a
 * checked zzfcv with the original as its cause.
 */
package unnamed;

import com.google.android.gms.internal.ads.zzfcv;

public final class ThrowingWrapper {
    public final ServiceConfig delegate;

    public ThrowingWrapper(ServiceConfig delegate) {
        this.delegate = delegate;
    }

    public final boolean isEnabled() throws zzfcv {
        try {
            return this.delegate.readEnabled();
        } catch (Throwable e) {
            throw new zzfcv(e);
        }
    }

    public final void setEnabled(boolean enabled) throws zzfcv {
        try {
            this.delegate.writeEnabled(enabled);
        } catch (Throwable e) {
            throw new zzfcv(e);
        }
    }
}
