/*
 * Binder proxy for RemoteService that only passes its binder, descriptor and kind to RemoteProxy.
 */
package unnamed;

import android.os.IBinder;

public final class RemoteServiceProxy2 extends RemoteProxy implements RemoteService {

    public RemoteServiceProxy2(IBinder binder, String descriptor, byte kind) {
        super(binder, descriptor, kind);
    }
}
