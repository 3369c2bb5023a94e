/*
 * Parcelable wrapper around a list of items, written as one object header with the list as field 1
 * and recreated through the shared indexed creator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class ParcelableItemList extends AbstractSafeParcelable {
    public final List items;
    public static final Parcelable.Creator<ParcelableItemList> CREATOR = new IndexedParcelCreator((byte) 19);

    public ParcelableItemList(ArrayList items) {

        this.items = items;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // The value returned by beginObjectHeader goes back to finishObjectHeader after the list
        // is written, so these two calls must stay paired around all field writes.
        int t = ParcelWriter.beginObjectHeader(20293, parcel);
        ParcelWriter.writeList(parcel, 1, items);
        ParcelWriter.finishObjectHeader(t, parcel);
    }
}
