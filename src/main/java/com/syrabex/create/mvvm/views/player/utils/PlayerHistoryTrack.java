/*
 * Gson reads and writes these four numbers under the keys in their annotations. Because the class
 * is Serializable, a list of them can travel inside the player's log stats.
 */
package com.syrabex.create.mvvm.views.player.utils;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One quality switch during playback: when it happened and the bitrate and size of the new track.
 */
public class PlayerHistoryTrack implements Serializable {
    /**
     * All four fields are primitives, so a key missing from the JSON leaves 0 rather than null.
     */
    @Expose
    @SerializedName("timestamp")
    private long timestamp;
    /**
     * A long, so bitrates above the int range still fit.
     */
    @Expose
    @SerializedName("bitrate")
    private long bitrate;
    @Expose
    @SerializedName("height")
    private int height;
    @Expose
    @SerializedName("width")
    private int width;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getBitrate() {
        return bitrate;
    }

    public void setBitrate(long bitrate) {
        this.bitrate = bitrate;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
