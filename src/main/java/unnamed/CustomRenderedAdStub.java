/*
 * Serves a binder interface for a custom-rendered ad by matching incoming transaction codes to
 * fixed replies or AdCallback calls. Codes 1 and 2 return the two stored strings. Code 3 turns the
 * passed binder into a view and attaches it, code 4 records a click and code 5 records a close.
 * Any other code returns false.
 */
package unnamed;

import android.os.Parcel;
import android.view.View;

public final class CustomRenderedAdStub extends BinderStub {
    public final AdCallback callback;
    public final String primaryText;
    public final String secondaryText;

    public CustomRenderedAdStub(AdCallback adCallback, String primaryText, String secondaryText) {
        super("com.google.android.gms.ads.internal.customrenderedad.client.ICustomRenderedAd");
        this.callback = adCallback;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel reply) {
        if (code == 1) {
            reply.writeNoException();
            reply.writeString(primaryText);
            return true;
        }
        if (code == 2) {
            reply.writeNoException();
            reply.writeString(secondaryText);
            return true;
        }
        // Codes 1 and 2 return before this point, so the callback is only read for codes 3 to 5
        // and beyond.
        AdCallback adCallback = callback;
        if (code == 3) {
            BinderPayload binder = w58.u2(data.readStrongBinder());
            ParcelUtils.ensureFullyRead(data);
            // When no payload is obtained, attachView is skipped, yet the reply still reports
            // success.
            if (binder != null) {
                adCallback.attachView((View) w58.V2(binder));
            }
            reply.writeNoException();
            return true;
        } else if (code == 4) {
            adCallback.recordClick();
            reply.writeNoException();
            return true;
        } else if (code != 5) {
            return false;
        } else {
            adCallback.recordClose();
            reply.writeNoException();
            return true;
        }
    }
}
