package com.syrabex.create.mvvm.rest.models.mpx.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One search the user made, as saved to the user's recent searches: the search text, the item it
 * led to, its type and the platform it was made on.
 */
public class Search {
    @Expose
    @SerializedName("title")
    private final String title;
    @Expose
    @SerializedName("uid")
    private final String uid;
    @Expose
    @SerializedName("type")
    private final String type;
    @Expose
    @SerializedName("platform")
    private final String platform;

    public Search(String title, String uid, String type, String platform) {
        this.title = title;
        this.uid = uid;
        this.type = type;
        this.platform = platform;
    }
}
