/*
 * Gson fills uid and the nested playbackProgress from the keys in their annotations; because the
 * class is Serializable, serializing an instance also writes its PlaybackProgress, which then must
 * be Serializable too.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * The playback progress of one item, by its uid.
 */
public class ProgressContent implements Serializable {
    @Expose
    @SerializedName("uid")
    private String uid;
    /**
     * Null when the JSON has no playbackProgress key.
     */
    @Expose
    @SerializedName("playbackProgress")
    private PlaybackProgress playbackProgress;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public PlaybackProgress getPlaybackProgress() {
        return playbackProgress;
    }

    public void setPlaybackProgress(PlaybackProgress playbackProgress) {
        this.playbackProgress = playbackProgress;
    }
}
