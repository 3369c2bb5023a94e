/*
 * Holds four immutable values and writes them to a Parcel through qs6 calls tagged 1 to 4. The
 * marker returned by the opening qs6.X call is handed to qs6.c0 at the end. CREATOR, a
 * ParcelableCreators built with selector 2, rebuilds instances.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableRecord extends i3 {
    public static final Parcelable.Creator<ParcelableRecord> CREATOR = new ParcelableCreators((byte)2);
    public final int code;
    public final int type;
    public final long timestamp;
    public final String label;

    /**
     * The parameter order, type before code, differs from the field declaration order.
     */
    public ParcelableRecord(final int type, final int code, final long timestamp, final String label) {
        this.type = type;
        this.code = code;
        this.label = label;
        this.timestamp = timestamp;
    }

    @Override
    public final void writeToParcel(final Parcel parcel, final int n) {
        // x must reach qs6.c0 after the last field is written, so new fields belong between these
        // two calls.
        int x = qs6.X(20293, parcel);
        qs6.L(parcel, 1, this.type);
        qs6.L(parcel, 2, this.code);
        qs6.S(parcel, 3, this.label);
        qs6.P(parcel, 4, this.timestamp);
        qs6.c0(x, parcel);
    }
}
