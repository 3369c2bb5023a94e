/*
 * Thin RemoteProxy subclass that passes the binder, string and byte tag straight to its parent.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceBinderProxy2 extends RemoteProxy {

    public ServiceBinderProxy2(IBinder iBinder, String str, byte b) {
        super(iBinder, str, b);
    }
}
