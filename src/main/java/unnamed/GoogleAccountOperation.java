/*
 * Runs one of two sign-in service calls over an ApiClient, and the operation byte set at
 * construction picks which one. The constructor requires a non-null client and API. Execute turns
 * the connection into a Binder transaction that carries a callback tied to this operation and the
 * connection's sign-in options. On failure, the Status itself becomes the result.
 */
package unnamed;

import android.os.DeadObjectException;
import android.os.Parcel;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class GoogleAccountOperation extends ApiMethod {
    /**
     * Operation 0 sends transaction 102, and every other value sends 103.
     */
    public final byte operation;

    public GoogleAccountOperation(ApiClient apiClient, byte b) {
        super(apiClient);
        this.operation = b;
        ApiDescriptor api = SignInApis.api;
        // Both checks run after super(apiClient), so a null client reaches the parent constructor
        // before it is rejected here.
        EmptyObjectArrays.checkNotNull(apiClient, "GoogleApiClient must not be null");
        EmptyObjectArrays.checkNotNull(api, "Api must not be null");
    }

    @Override
    public final Result createFailedResult(Status status) {
        byte b = this.operation;
        // For either operation, the failing Status is returned directly as the Result.
        return status;
    }

    // Both operations send the sign-in options to the remote service; only the transaction code differs.
    @Override
    public final void execute(ApiClientConnection connection) throws DeadObjectException {
        switch (this.operation) {
            case 0: {
                GoogleSignInConnection signInConnection = (GoogleSignInConnection) connection;
                RemoteProxy service = (SignInService) signInConnection.getService();
                // The callback keeps a reference to this operation and a tag of 0; the other
                // branch uses tag 1.
                StatusCallback callback = new StatusCallback(this, (byte) 0);
                GoogleSignInOptions options = signInConnection.options;
                Parcel parcel = Parcel.obtain();
                // The interface token goes first, then the callback binder, then the options; this
                // is the layout the transaction carries.
                parcel.writeInterfaceToken(service.descriptor);
                int marker = ParcelHelper.marker;
                parcel.writeStrongBinder(callback);
                ParcelHelper.writeParcelable(parcel, options);
                // Transaction code 102 identifies this operation to the remote service.
                service.sendTransaction(102, parcel);
                return;
            }
            default: {
                GoogleSignInConnection signInConnection = (GoogleSignInConnection) connection;
                RemoteProxy service = (SignInService) signInConnection.getService();
                StatusCallback callback = new StatusCallback(this, (byte) 1);
                GoogleSignInOptions options = signInConnection.options;
                Parcel parcel = Parcel.obtain();
                parcel.writeInterfaceToken(service.descriptor);
                int marker = ParcelHelper.marker;
                parcel.writeStrongBinder(callback);
                ParcelHelper.writeParcelable(parcel, options);
                service.sendTransaction(103, parcel);
                return;
            }
        }
    }
}
