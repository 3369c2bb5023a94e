/*
 * Saves and restores one int taken from SideSheetBehavior's h field alongside the superclass
 * state; StateCreator kind 7 recreates it from a Parcel.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

import com.google.android.material.sidesheet.SideSheetBehavior;

public final class SideSheetSavedState extends ParcelState {
    public static final Parcelable.Creator<SideSheetSavedState> CREATOR = new StateCreator((byte) 7);
    public final int state;

    public SideSheetSavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        state = parcel.readInt();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The superclass data is written first and the int last, matching the read order in the
        // Parcel constructor.
        super.writeToParcel(parcel, flags);
        parcel.writeInt(state);
    }

    public SideSheetSavedState(SideSheetBehavior sideSheetBehavior) {
        super(AbsSavedState.EMPTY_STATE);
        this.state = sideSheetBehavior.h;
    }
}
