/*
 * A Binder stub that decodes incoming transactions and forwards them to the callback held by its
 * adapter, cast as MediationCallback.
 */
package unnamed;

import android.os.Parcel;

public final class RewardedCallbackStub extends BaseBinder implements RtbRewardedCallback {
    public final CallbackAdapter adapter;

    public RewardedCallbackStub(CallbackAdapter adapter) {
        // This descriptor must match the interface token the calling side writes into its
        // requests.
        super("com.google.android.gms.ads.internal.mediation.client.rtb.IRewardedCallback");
        this.adapter = adapter;
    }

    @Override
    public final void onAdError(ProtoPartD error) {
        ((MediationCallback) this.adapter.callback).handleError(error);
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2) {
        CallbackAdapter adapter = this.adapter;
        // Code 2 means success with no payload. Code 3 carries a message string and is reported as
        // a failure with code 0. Code 4 carries a parceled ProtoPartD error.
        if (i == 2) {
            ((MediationCallback) adapter.callback).handleSuccess();
        } else if (i == 3) {
            String message = parcel.readString();
            ParcelUtils.enforceNoDataAvail(parcel);
            ((MediationCallback) adapter.callback).handleFailure(0, message);
        } else {
            if (i != 4) {
                // Unknown codes return false without writing a reply, so the transaction counts as
                // not handled.
                return false;
            }
            ProtoPartD error = (ProtoPartD) ParcelUtils.createParcelable(parcel, ProtoPartD.CREATOR);
            ParcelUtils.enforceNoDataAvail(parcel);
            onAdError(error);
        }
        // Reached only for handled codes; it writes the no-exception header into the reply.
        parcel2.writeNoException();
        return true;
    }
}
