/*
 * Wraps a remote binder as an IInterface; transactAndCheck makes a blocking call (flag 0),
 * rethrows any exception written into the reply and ignores the reply's other contents.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class BinderProxy2 implements IInterface {
    public final IBinder remote;

    public BinderProxy2(IBinder remote) {
        this.remote = remote;
    }

    // Sends the transaction and recycles both the request and the reply parcel.
    public final void transactAndCheck(int code, Parcel data) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            this.remote.transact(code, data, reply, 0);
            reply.readException();
        } finally {
            // Recycled here even when transact throws, so the caller must not touch data after
            // passing it in.
            data.recycle();
            reply.recycle();
        }
    }

    @Override // android.os.IInterface
    public final IBinder asBinder() {
        return this.remote;
    }
}
