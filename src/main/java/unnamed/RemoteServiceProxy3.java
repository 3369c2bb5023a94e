/*
 * Exposes a remote IBinder as a RemoteServiceApi, handing binder, descriptor and flag straight to
 * RemoteProxy.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy3 extends RemoteProxy implements RemoteServiceApi {
    public RemoteServiceProxy3(IBinder remote, String descriptor, byte flag) {
        super(remote, descriptor, flag);
    }
}
