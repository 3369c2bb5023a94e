/*
 * Receives binder calls for the ISignalSdkCallback interface and forwards them to a
 * SignalSdkCallback. Transaction 1 delivers a token read from a Bundle, and transaction 2 delivers
 * an integer error code wrapped in zzgy.
 */
package unnamed;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.pal.zzgy;

public final class SignalSdkCallbackStub extends RemoteBinderBase {
    public final SignalSdkCallback callback;

    public SignalSdkCallbackStub(SignalSdkCallback signalSdkCallback) {
        super("com.google.android.gms.ads.signalsdk.ISignalSdkCallback", (byte) 9);
        this.callback = signalSdkCallback;
    }

    @Override
    public final boolean onTransact(int code, Parcel in, Parcel out) {
        SignalSdkCallback cb = this.callback;
        switch (code) {
            case 1:
                // nullable Bundle: a leading 0 marks null
                Parcelable.Creator<Bundle> creator = Bundle.CREATOR;
                Bundle extras = in.readInt() == 0 ? null : creator.createFromParcel(in);
                ParcelUtils2.checkHeader(in);
                // The token is the Bundle's string stored under the key newToken.
                cb.onToken(extras.getString("newToken"));
                return true;
            case 2:
                int errorCode = in.readInt();
                ParcelUtils2.checkHeader(in);
                cb.onError(new zzgy(errorCode));
                return true;
            default:
                return false;
        }
    }
}
