/*
 * Parcels a flag and a count: writeToParcel writes enabled as field 2 and count as field 3 between
 * qs6.X and qs6.c0, with the position from X handed back to c0; CREATOR comes from
 * ParcelableCreator((byte) 13).
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ToggleParcelable extends i3 {

    public static final Parcelable.Creator<ToggleParcelable> CREATOR = new ParcelableCreator((byte) 13);

    public final boolean enabled;
    public final int count;

    public ToggleParcelable(boolean enabled, int count) {
        this.enabled = enabled;
        this.count = count;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        int positionStart = qs6.X(20293, parcel);

        qs6.D(parcel, 2, this.enabled);
        qs6.L(parcel, 3, this.count);

        qs6.c0(positionStart, parcel);
    }
}
