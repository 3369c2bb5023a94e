/*
 * Parcelable value of three ints written in a tagged-field layout: beginHeader opens a header, the
 * ints go under field ids 2, 3 and 4, and finishHeader receives the start position that
 * beginHeader returned.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class IntTriple extends ParcelableBase {

    public static final Parcelable.Creator<IntTriple> CREATOR = new ParcelableCreator((byte) 23);

    public final int major;
    public final int minor;
    public final int patch;

    public IntTriple(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // finishHeader is given exactly this start position, so only the three field writes should
        // come between the two calls.
        int headerStart = ParcelWriter.beginHeader(20293, out);
        ParcelWriter.writeInt(out, 2, this.major);
        ParcelWriter.writeInt(out, 3, this.minor);
        ParcelWriter.writeInt(out, 4, this.patch);
        ParcelWriter.finishHeader(headerStart, out);
    }
}
