/*
 * Holds the played value from a Gson payload as a primitive long, so a missing key reads as 0.
 * RecentlyWatchedItem orders items by this value.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecentMediaDate {

    @SerializedName("played")
    @Expose
    private long played;

    public long getPlayed() {
        return played;
    }
}
