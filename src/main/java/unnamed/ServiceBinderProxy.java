/*
 * Binder-side IInterface whose constructor passes the binder, interface descriptor and flags
 * unchanged to RemoteProxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public final class ServiceBinderProxy extends RemoteProxy implements IInterface {
    public ServiceBinderProxy(IBinder binderObject, String descriptor, byte flags) {
        super(binderObject, descriptor, flags);
    }
}
