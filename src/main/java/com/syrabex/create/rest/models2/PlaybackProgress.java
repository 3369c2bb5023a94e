/*
 * Carries one media item's playback position for Gson under the keys uid, progress, duration,
 * seriesUid, seasonUid and platform. The no-argument constructor leaves every field null for Gson
 * to fill. The MediaObj constructor copies the player's current state and fixes the platform value
 * to android.
 */
package com.syrabex.create.rest.models2;

import com.syrabex.create.mvvm.rest.models.mpx.asset.Asset;
import com.syrabex.create.player.MediaObj;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PlaybackProgress {

    @SerializedName("uid")
    @Expose
    private String mediaId;

    @SerializedName("progress")
    @Expose
    private Long progress;

    @SerializedName("duration")
    @Expose
    private Long duration;

    @SerializedName("seriesUid")
    @Expose
    private String seriesId;

    @SerializedName("seasonUid")
    @Expose
    private String seasonUid;

    /**
     * Has no setter, so it is set only by the MediaObj constructor or by Gson.
     */
    @SerializedName("platform")
    @Expose
    private String platform;

    public PlaybackProgress() {
    }

    /**
     * Takes the season id from the asset when the media object has one, and otherwise from the
     * media object itself. In both branches a null id is stored as an empty string, so seasonUid
     * is never null after this constructor runs.
     */
    public PlaybackProgress(MediaObj mediaObj) {
        this.mediaId = mediaObj.getMediaId();
        this.progress = mediaObj.getProgress();
        this.duration = mediaObj.getDuration();
        this.seriesId = mediaObj.getSeriesId();
        Asset asset = mediaObj.getAsset();
        if (asset != null) {
            this.seasonUid = mediaObj.getAsset().getSeasonUid() != null ? mediaObj.getAsset().getSeasonUid() : "";
        } else {
            this.seasonUid = mediaObj.getSeasonUid() != null ? mediaObj.getSeasonUid() : "";
        }

        this.platform = "android";
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public Long getProgress() {
        return progress;
    }

    public void setProgress(Long progress) {
        this.progress = progress;
    }

    /**
     * Reads a missing duration as 0. getProgress differs: it returns the boxed value as stored,
     * which can be null.
     */
    public long getDuration() {
        return duration != null ? duration : 0L;
    }

    public String getPlatform() {
        return platform;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }
}
