package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A view count sent to the statistics service: the media viewed.
 */
public class ViewStatRequest {
    @Expose
    @SerializedName("media")
    private String media;

    public String getMedia() {
        return media;
    }

    public void setMedia(String media) {
        this.media = media;
    }
}
