/*
 * Read-only Gson model of the episodes before and after the current one; either getter returns
 * null when the key is absent.
 */
package com.syrabex.create.rest.models2;

import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class NextPreviousResponse {

    @SerializedName("previousEpisode")
    @Expose
    private Asset previousEpisode;
    @SerializedName("nextEpisode")
    @Expose
    private Asset nextEpisode;

    public Asset getNextEpisode() {
        return nextEpisode;
    }

    public Asset getPreviousEpisode() {
        return previousEpisode;
    }
}
