/*
 * Holds a list's first visible item index and scroll offset, both defaulting to 0, and writes them
 * to a Parcel as two ints.
 */
package rbak.dtv.foundation.android.screens.search

import android.os.Parcel
import android.os.Parcelable

data class SearchScrollPosition(val index: Int = 0, val offset: Int = 0) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(index)
        dest.writeInt(offset)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchScrollPosition> {
            // Kotlin evaluates arguments left to right, so the first int read becomes index and
            // the second offset, matching the write order.
            override fun createFromParcel(parcel: Parcel) = SearchScrollPosition(parcel.readInt(), parcel.readInt())
            override fun newArray(size: Int) = arrayOfNulls<SearchScrollPosition>(size)
        }
    }
}
