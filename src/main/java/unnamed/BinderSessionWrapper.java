/*
 * Passes a binder, token string and flag byte unchanged to the RemoteProxy constructor.
 */
package unnamed;

import android.os.IBinder;

/** Binder proxy wrapper. */
public final class BinderSessionWrapper extends RemoteProxy {
    public BinderSessionWrapper(
        IBinder binder,
        String token,
        byte flags
    ) {
        super(binder, token, flags);
    }
}
