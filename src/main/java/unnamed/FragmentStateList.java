/*
 * Parcelable holder for a list of strings and a list of fragment state records. The constructor
 * reads the string list first and the typed list second, and writeToParcel writes them in the same
 * order, so the two methods must change together.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class FragmentStateList implements Parcelable {

    public static final Parcelable.Creator<FragmentStateList> CREATOR = new TaggedParcelCreator((byte) 4);

    public final ArrayList strings;
    public final ArrayList fragments;

    public FragmentStateList(Parcel parcel) {
        this.strings = parcel.createStringArrayList();
        this.fragments = parcel.createTypedArrayList(androidx.fragment.app.b.CREATOR);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeStringList(this.strings);
        dest.writeTypedList(this.fragments);
    }
}
