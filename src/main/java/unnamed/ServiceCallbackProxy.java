/*
 * Binder proxy for one callback. notifyCompleted sends transaction 1 with a parcel from
 * obtainParcelForVersion and discards the reply.
 */
package unnamed;

import android.os.IBinder;

public final class ServiceCallbackProxy extends RemoteProxy implements CompletionCallback {
    public ServiceCallbackProxy(IBinder binder, String descriptor, byte kind) {
        super(binder, descriptor, kind);
    }

    @Override
    public final void notifyCompleted() {
        transactAndDiscardReply(1, obtainParcelForVersion());
    }
}
