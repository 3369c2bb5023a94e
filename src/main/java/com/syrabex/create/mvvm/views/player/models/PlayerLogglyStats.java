/*
 * Gson writes these facts into JSON under the keys named in each annotation. The object is also
 * Serializable, and so are its PlayerHistoryTrack items, so the whole record can be written to a
 * Java stream as long as the list object itself is serializable.
 */
package com.syrabex.create.mvvm.views.player.models;

import com.syrabex.create.mvvm.views.player.utils.PlayerHistoryTrack;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.List;

/**
 * The playback facts sent with player log events: the content, stream address and type, the quality playback started with and the quality switches since.
 */
public class PlayerLogglyStats implements Serializable {
    @Expose
    @SerializedName("contentId")
    private String contentId;
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("startingQuality")
    private String startingQuality;
    /**
     * Kept in the order the caller adds switches; this class neither sorts nor copies the list.
     */
    @Expose
    @SerializedName("trackHistory")
    private List<PlayerHistoryTrack> trackHistory;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getStartingQuality() {
        return startingQuality;
    }

    /**
     * Stored as given: a label string with no check against the track list.
     */
    public void setStartingQuality(String startingQuality) {
        this.startingQuality = startingQuality;
    }

    public List<PlayerHistoryTrack> getTrackHistory() {
        return trackHistory;
    }

    /**
     * Keeps the caller's list reference, so switches added to that list later also appear when the
     * stats are written out.
     */
    public void setTrackHistory(List<PlayerHistoryTrack> trackHistory) {
        this.trackHistory = trackHistory;
    }
}
