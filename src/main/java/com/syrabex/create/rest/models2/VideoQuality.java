/*
 * Describes one video stream rendition by its stream id, size and bitrate. It is built with
 * setters that return this so calls can be chained. Its label is the height followed by "p", and
 * sorting puts higher bitrates first. The literal Auto marks automatic selection and is matched
 * without regard to case.
 */
package com.syrabex.create.rest.models2;

import com.syrabex.downloadmanager.utils.StringUtil;

public class VideoQuality implements Comparable<VideoQuality> {

    public static final String QUALITY_AUTO = "Auto";
    private int height;
    private int width;
    private int bitrate;
    private String streamId;

    public VideoQuality(String streamId) {
        this.streamId = streamId;
    }

    public int getBitrate() {
        return bitrate;
    }

    /**
     * Returns this so calls can be chained, for example new
     * VideoQuality(id).setHeight(720).setBitrate(3000000).
     */
    public VideoQuality setBitrate(int bitrate) {
        this.bitrate = bitrate;
        return this;
    }

    /**
     * A height of 720 gives "720p". A height that was never set gives "0p".
     */
    public String getText() {
        return height + "p";
    }

    /**
     * Sorts by bitrate, highest first. Compared with an item at bitrate 5000, one at 3000 returns
     * 1 and sorts after it. Equal bitrates compare as 0 even when the heights differ.
     */
    @Override
    public int compareTo(VideoQuality o) {
        if (o.getBitrate() > getBitrate()) {
            return 1;
        } else if (o.getBitrate() < getBitrate()) {
            return -1;
        } else {
            return 0;
        }
    }

    /**
     * Matches "auto" in any case.
     */
    public static boolean isAuto(String trackId) {
        return QUALITY_AUTO.equalsIgnoreCase(trackId);
    }

    /**
     * Compares a label such as "720P" with getText using StringUtil's ignore-case equality.
     */
    public boolean isEqual(String quality) {
        return StringUtil.isEqualIgnorecase(quality, getText());
    }

    public int getWidth() {
        return width;
    }

    public VideoQuality setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public VideoQuality setHeight(int height) {
        this.height = height;
        return this;
    }

    public String getStreamId() {
        return streamId;
    }

    public static String getAutoString() {
        return QUALITY_AUTO;
    }
}
