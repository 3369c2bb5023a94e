package com.syrabex.create.mvvm.rest.models.mpx.search;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One recent search of the user: the search text (title), the item it led to and its type.
 */
public class SearchItem {
    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("uid")
    private String uid;
    @Expose
    @SerializedName("type")
    private String type;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
