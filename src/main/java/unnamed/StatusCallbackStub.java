/*
 * Handles binder calls for IStatusCallback: code 1 reads a Status from the incoming parcel, passes
 * it to onResult and returns true; any other code returns false, and the reply parcel is never
 * written.
 */
package unnamed;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public abstract class StatusCallbackStub extends RemoteBinderBase {
    public StatusCallbackStub() {
        super("com.google.android.gms.common.api.internal.IStatusCallback", (byte) 0);
    }

    @Override
    public final boolean doTransact(int transactionCode, Parcel src, Parcel dest) {
        if (transactionCode != 1) {
            return false;
        }
        Status status = (Status) ParcelReader.readParcelable(src, Status.CREATOR);
        ParcelReader.ensureFullyRead(src);
        onResult(status);
        return true;
    }

    public abstract void onResult(Status status);
}
