/*
 * Talks to a remote service over a binder: getResult sends transaction code 2 with a freshly
 * obtained parcel and decodes the reply into a BinderPayload.
 */
package unnamed;

import android.os.IBinder;

public final class ParcelCallClient extends RemoteProxy implements PayloadService {
    @Override
    public final BinderPayload getResult() {
        return LogHelper.readPayload(transactAndReadReply(2, obtainParcelForVersion()));
    }

    public ParcelCallClient(IBinder binder, String descriptor, byte flag) {
        super(binder, descriptor, flag);
    }
}
