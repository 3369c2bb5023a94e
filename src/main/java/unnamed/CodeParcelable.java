/*
 * Parcelable wrapper for one int code, written as field 2 inside a safe-parcel header.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class CodeParcelable extends AbstractSafeParcelable {
	public static final Parcelable.Creator<CodeParcelable> CREATOR = new ServiceParcelableCreator((byte) 12);
	public final int code;

	public CodeParcelable(int code) {
		this.code = code;
	}

	@Override
	public final void writeToParcel(Parcel parcel, int flags) {
		// beginHeader returns the header position, and finishHeader needs it to close the object
		// after the fields are written.
		int header = ParcelWriter.beginHeader(20293, parcel);
		ParcelWriter.writeInt(parcel, 2, this.code);
		ParcelWriter.finishHeader(header, parcel);
	}
}
