/*
 * Wraps one nullable season string so it can be passed between Android components as a Parcelable.
 */
package com.syrabex.create.mvvm.views.models.sports

import android.os.Parcel
import android.os.Parcelable

class Season(
    var season: String?
) : Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString()
    ) {
    }

    /**
     * Writes the single string that the Parcel constructor reads back, so the two must stay in the
     * same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(season)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Season> {
        override fun createFromParcel(parcel: Parcel): Season {
            return Season(parcel)
        }

        override fun newArray(size: Int): Array<Season?> {
            return arrayOfNulls(size)
        }
    }
}
