/*
 * Pairs a media id with a user id for Gson to write; both are set once in the constructor, and
 * neither has a getter.
 */
package com.syrabex.create.mvvm.rest.models.mpx.recommendation;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Interaction {
    @SerializedName("mediaId")
    @Expose
    private String mediaId;
    @SerializedName("userId")
    @Expose
    private String userId;

    public Interaction(String mediaId, String userId) {
        this.mediaId = mediaId;
        this.userId = userId;
    }
}
