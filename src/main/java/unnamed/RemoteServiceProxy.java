/*
 * A binder-backed uxe proxy built on abd, whose one method, zze, passes the result of u2()
 * straight to H4.
 */
package unnamed;

import android.os.IBinder;
import android.os.RemoteException;

public final class RemoteServiceProxy extends abd implements uxe {
    public RemoteServiceProxy(IBinder binder, String descriptor, byte interfaceLevel) {
        super(binder, descriptor, interfaceLevel);
    }

    @Override // unnamed.uxe
    public final void zze() throws RemoteException {
        H4(u2());
    }
}
