/*
 * One recently watched entry: the media, a fractional playback progress, the played date and a
 * series id. Entries sort with the most recently played first.
 */
package com.syrabex.create.rest.models2;

import com.syrabex.create.rest.models.Media;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecentlyWatchedItem implements Comparable<RecentlyWatchedItem> {

    @Expose
    private Media media;

    @SerializedName("playback_progress")
    @Expose
    private Float playbackProgress;

    @Expose
    private RecentMediaDate dates;

    @Expose
    private String seriesId;

    public RecentMediaDate getDates() {
        return dates;
    }

    public void setDates(RecentMediaDate dates) {
        this.dates = dates;
    }

    /**
     * When seriesId is non-empty, copies it onto the media on every read. The returned media then
     * carries this item's series id in place of whatever it had before.
     */
    public Media getMedia() {
        if (media != null & seriesId != null && !seriesId.isEmpty())
            media.setSeriesUid(seriesId);
        return media;
    }

    public void setMedia(Media media) {
        this.media = media;
    }

    /**
     * Truncates the Float toward zero, so 42.9 becomes 42. A null progress becomes 0.
     */
    public Integer getPlaybackProgress() {
        return playbackProgress == null ? 0 : playbackProgress.intValue();
    }

    /**
     * Subtracts this item's played time from the other's, so later play times sort first. For
     * example, an item played at 200 compared with one played at 100 gives -1 and goes first. If
     * the other item, or either item's dates, is missing, the difference stays 0 and the two
     * compare as equal.
     */
    @Override
    public int compareTo(RecentlyWatchedItem o) {
        long diff = 0;
        if (dates != null && o != null && o.dates != null) {
            diff = o.dates.getPlayed() - dates.getPlayed();
        }
        return Long.signum(diff);
    }

    public String getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(String seriesId) {
        this.seriesId = seriesId;
    }
}
