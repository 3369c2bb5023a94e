/*
 * Wraps a raw IBinder and returns it from asBinder, so it can be passed wherever an IInterface is
 * expected.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class BinderProxy4 implements BinderService, IInterface {

    public final IBinder binder;

    public BinderProxy4(IBinder iBinder) {
        this.binder = iBinder;
    }

    @Override
    public final IBinder asBinder() {
        return this.binder;
    }
}
