package com.syrabex.create.mvvm.rest.models.mpx.hotspot;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The link of a hotspot: the type of target it opens (for example a page or an asset) and its address.
 */
public class Link {
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("uri")
    private String uri;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
