/*
 * Client side of a Binder interface. Each method writes the SessionService descriptor token and
 * its arguments into a Parcel, then calls transact on remote with code 1, 2 or 3. The first two
 * methods wait for a reply, read back any remote exception and, for queryStatus, an int result.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteSessionProxy implements SessionService {
    /**
     * Not set in this class. While it is null, every call throws NullPointerException and asBinder
     * returns null.
     */
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return remote;
    }

    @Override
    public final int queryStatus(SessionCallback callback, String status_name) throws RemoteException {
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        int _result;
        try {
            // Writes the token, then the callback, then the name. A Parcel reader must consume
            // them in this same order.
            _data.writeInterfaceToken(SessionService.DESCRIPTOR);
            _data.writeStrongInterface(callback);
            _data.writeString(status_name);
            remote.transact(1, _data, _reply, 0);
            // Rethrows any exception the remote side wrote into the reply, before the int result
            // is read.
            _reply.readException();
            _result = _reply.readInt();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
        return _result;
    }

    @Override
    public final void registerCallback(SessionCallback callback, int icon) throws RemoteException {
        // Same sequence as queryStatus, but the reply carries only a possible exception and no
        // result.
        Parcel _data = Parcel.obtain();
        Parcel _reply = Parcel.obtain();
        try {
            _data.writeInterfaceToken(SessionService.DESCRIPTOR);
            _data.writeStrongInterface(callback);
            _data.writeInt(icon);
            remote.transact(2, _data, _reply, 0);
            _reply.readException();
        } finally {
            _reply.recycle();
            _data.recycle();
        }
    }

    @Override
    public final void notifyStrings(String[] values, int code) throws RemoteException {
        Parcel _data = Parcel.obtain();
        try {
            _data.writeInterfaceToken(SessionService.DESCRIPTOR);
            // Here the int is written before the array, the reverse of the parameter order.
            _data.writeInt(code);
            _data.writeStringArray(values);
            // One-way call: no reply parcel.
            remote.transact(3, _data, null, 1);
        } finally {
            _data.recycle();
        }
    }
}
