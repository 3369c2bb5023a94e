package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The item to add to or remove from the user's favourites, and its media type.
 */
public class FavouriteMediaRequest {
    // Not final: the API's Gson leaves final fields out of the body.
    @Expose
    @SerializedName("mediaId")
    private String mediaId;
    @Expose
    @SerializedName("mediaType")
    private String mediaType;

    public FavouriteMediaRequest(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }
}
