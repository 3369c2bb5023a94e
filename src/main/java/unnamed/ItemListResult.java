/*
 * Parcelable holder for a list of items; writeToParcel writes a header, then the list as field 1,
 * then closes the header at the position beginObjectHeader returned.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public final class ItemListResult extends ParcelableBase {
    public static final Parcelable.Creator<ItemListResult> CREATOR = new ParcelCreator((byte) 9);

    public final List items;

    public ItemListResult(ArrayList items) {
        this.items = items;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int headerPosition = MathUtils.beginObjectHeader(20293, parcel);
        List list = this.items;
        // A null list is written as an empty list, so field 1 in the parcel never holds null.
        if (list == null) {
            int marker = ImmutableListBase.marker;
            list = ArrayBackedList.EMPTY;
        }
        MathUtils.writeList(parcel, 1, list);
        MathUtils.finishObjectHeader(headerPosition, parcel);
    }
}
