/*
 * Thin proxy that hands an IBinder and an interface descriptor to RemoteProxy.
 */
package unnamed;

import android.os.IBinder;

public final class BinderProxy extends RemoteProxy implements RemoteInterface {
    public BinderProxy(IBinder binder, String descriptor, byte b) {
        super(binder, descriptor, b);
    }
}
