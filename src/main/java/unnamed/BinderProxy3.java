/*
 * Thin RemoteProxy subclass that passes the binder, descriptor and kind tag straight to its parent
 * constructor.
 */
package unnamed;

import android.os.IBinder;

public final class BinderProxy3 extends RemoteProxy {
    public BinderProxy3(IBinder binder, String descriptor, byte kind) {
        super(binder, descriptor, kind);
    }
}
