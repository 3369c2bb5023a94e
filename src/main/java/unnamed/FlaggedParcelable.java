/*
 * Parcelable base whose writer treats each instance as a FlaggedParcel, writing the wrapped
 * parcelable and then its flag as the int 1 or 0.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class FlaggedParcelable implements Parcelable {
    public static final Parcelable.Creator<FlaggedParcelable> CREATOR = new ParcelableCreator((byte) 2);

    @Override // android.os.Parcelable
    public final int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public final void writeToParcel(Parcel parcel, int i) {
        // The cast throws ClassCastException for any subclass that is not a FlaggedParcel.
        FlaggedParcel parcelWrapper = (FlaggedParcel) this;
        parcel.writeParcelable(parcelWrapper.parcelable, 0);
        // Write order is part of the format: a reader must take the parcelable first, then the
        // int.
        parcel.writeInt(parcelWrapper.flag ? 1 : 0);
    }
}
