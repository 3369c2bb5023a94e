/*
 * Exposes a remote IBinder as a RemoteListener, handing binder, descriptor and flag straight to
 * RemoteProxy.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteListenerProxy extends RemoteProxy implements RemoteListener {
    public RemoteListenerProxy(IBinder remote, String descriptor, byte flag) {
        super(remote, descriptor, flag);
    }
}
