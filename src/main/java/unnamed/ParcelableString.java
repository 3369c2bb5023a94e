/*
 * Parcelable holder for one string: writeToParcel writes it as field 15 between a header opened by
 * qs6.X and closed by qs6.c0, which needs the value that X returned.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelableString extends i3{
    public static final Parcelable.Creator<ParcelableString> CREATOR = new kbf((byte) 17);
    public final String text;
    
    public ParcelableString(String text){
        super();
        this.text = text;
    } // constructor ParcelableString
    
    @java.lang.Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header;
        header = qs6.X(20293, parcel);
        qs6.S(parcel, 15, this.text);
        qs6.c0(header, parcel);
    } // writeToParcel
} // class ParcelableString
