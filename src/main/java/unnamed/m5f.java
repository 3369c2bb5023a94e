/*
 * Binder stub for the Google Mobile Ads IOnAdInspectorClosedListener descriptor. b5 handles only
 * transaction code 1: it reads an rbf from the data parcel, passes it to s2 and writes a
 * no-exception reply. Any other code returns false.
 */
package unnamed;

import android.os.Parcel;

public abstract class m5f extends n2e implements z5f
{
    public m5f() {
        super("com.google.android.gms.ads.internal.client.IOnAdInspectorClosedListener");
    }
    
    @Override
    public final boolean b5(final int code, final Parcel data, final Parcel reply) {
        if (code == 1) {
            final rbf argument = (rbf)o2e.a(data, rbf.CREATOR);
            // Called after the rbf has been read and before s2 runs, so a failure inside it stops
            // the transaction before s2 is called.
            o2e.b(data);
            this.s2(argument);
            reply.writeNoException();
            return true;
        }
        return false;
    }
}
