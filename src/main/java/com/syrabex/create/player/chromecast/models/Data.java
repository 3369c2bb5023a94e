/*
 * Gson target for the "data" object of a receiver message; CastReceiverData reads its stream and
 * track lists, quality and request code.
 */
package com.syrabex.create.player.chromecast.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

class Data {

    @SerializedName("streams")
    @Expose
    private List<Stream> streams = null;
    @SerializedName("tracks")
    @Expose
    private List<Track> tracks = null;
    /**
     * Boxed, so the value is null when the key is absent from the JSON.
     */
    @SerializedName("quality")
    @Expose
    private Integer quality;
    @SerializedName("requestCode")
    @Expose
    private Integer requestCode;

    List<Stream> getStreams() {
        return streams;
    }

    List<Track> getTracks() {
        return tracks;
    }

    Integer getQuality() {
        return quality;
    }

    Integer getRequestCode() {
        return requestCode;
    }
}
