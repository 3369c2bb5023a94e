/*
 * Binder proxy whose sendRequest writes the request into a parcel obtained from the base class,
 * then calls transactAndDiscardReply with 1 and that parcel.
 */
package unnamed;

import android.os.IBinder;
import android.os.Parcel;

public final class ServiceProxy extends ServiceBinderBase implements RemoteService {

    public ServiceProxy(final IBinder binder, final String s, final byte b) {
        super(binder, s, b);
    }

    @Override
    public final void sendRequest(final ProtoPartD protoPartD) {
        final Parcel obtainParcelForVersion = this.obtainParcelForVersion();
        o2e.writeParcelable(obtainParcelForVersion, protoPartD);
        this.transactAndDiscardReply(1, obtainParcelForVersion);
    }
}
