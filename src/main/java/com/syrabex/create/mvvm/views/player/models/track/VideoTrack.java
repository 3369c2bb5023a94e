/*
 * Video quality track built from an id through chained setters for size, bitrate and mode values;
 * its getters feed the equality, hashing and labels inherited from Track. getText gives the auto
 * label for the auto id, else a mapped quality label or the height with a p. A height or bitrate
 * range mapping mode forces the ABR mode to capping. Tracks sort by height.
 */
package com.syrabex.create.mvvm.views.player.models.track;

public class VideoTrack extends Track {
    private int bitrate;
    /**
     * -1 marks maxBitrate as not yet set; setBitrate copies its value in only while this marker
     * remains.
     */
    private int maxBitrate = -1;
    private int minBitrate = -1;
    private String id;
    private String abrMode;
    private String qualityMappingMode;
    private int height;
    /**
     * Unlike the base default of -1, maxHeight starts at 0 until setMaxHeight is called.
     */
    private int maxHeight;
    private int width;
    private int maxWidth;
    private String qualityMappedText;

    public VideoTrack(String id) {
        this.id = id;
    }

    @Override
    public String getText() {
        if ( KEY_AUTO.equalsIgnoreCase(id) ) {
            return KEY_AUTO;
        }
        return getQualityMappedText();
    }

    @Override
    public String getTrackId() {
        return id;
    }


    public int getWidth() {
        return width;
    }

    public VideoTrack setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public VideoTrack setHeight(int height) {
        this.height = height;
        return this;
    }

    public int getBitrate() {
        return bitrate;
    }

    public VideoTrack setBitrate(int bitrate) {
        this.bitrate = bitrate;
        // Only the first bitrate fills maxBitrate, and only if setMaxBitrate has not already run:
        // setBitrate(800000) then setBitrate(1200000) leaves maxBitrate at 800000.
        if (maxBitrate == -1) {
            maxBitrate = bitrate;
        }
        return this;
    }

    @Override
    public Integer getMaxBitrate() {
        return maxBitrate;
    }

    public VideoTrack setMaxBitrate(int maxBitrate) {
        this.maxBitrate = maxBitrate;
        return this;
    }

    public int getMinBitrate() {
        return minBitrate;
    }

    public VideoTrack setMinBitrate(int minBitrate) {
        this.minBitrate = minBitrate;
        return this;
    }

    @Override
    public Integer getMaxHeight() {
        return maxHeight;
    }

    public VideoTrack setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    @Override
    public Integer getMaxWidth() {
        return maxWidth;
    }

    public VideoTrack setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    @Override
    public String getAbrMode() {
        // Range mapping modes override the stored abrMode, so equals and hashCode see capping for
        // them, while toString still prints the raw field.
        if (qualityMappingMode != null) {
            switch (qualityMappingMode) {
                case "heightRange":
                case "bitrateRange":
                    return "capping";
            }
        }
        return abrMode;
    }

    public VideoTrack setAbrMode(String abrMode) {
        this.abrMode = abrMode;
        return this;
    }

    @Override
    public String getQualityMappingMode() {
        return qualityMappingMode;
    }

    public VideoTrack setQualityMappingMode(String qualityMappingMode) {
        this.qualityMappingMode = qualityMappingMode;
        return this;
    }

    public String getQualityMappedText() {
        if (qualityMappedText != null) {
            return qualityMappedText;
        }
        // Fallback label built from the height: a height of 720 gives 720p, and an unset height
        // gives 0p.
        return getHeight() + "p";
    }

    public VideoTrack setQualityMappedText(String qualityMappedText) {
        this.qualityMappedText = qualityMappedText;
        return this;
    }


    @Override
    public int compareTo(Object o) {
        if (o instanceof VideoTrack) {
            VideoTrack that = (VideoTrack) o;
            // Sorts ascending by height: 720 against 1080 gives -360. Tracks that are not video
            // tracks fall back to the base comparison.
            return this.height - that.height;
        }
        return super.compareTo(o);
    }

    @Override
    public String toString() {
        return "VideoTrack{" +
                "bitrate=" + bitrate +
                ", maxBitrate=" + maxBitrate +
                ", minBitrate=" + minBitrate +
                ", id='" + id + '\'' +
                ", abrMode='" + abrMode + '\'' +
                ", qualityMappingMode='" + qualityMappingMode + '\'' +
                ", height=" + height +
                ", maxHeight=" + maxHeight +
                ", width=" + width +
                ", maxWidth=" + maxWidth +
                ", qualityMappedText='" + qualityMappedText + '\'' +
                '}';
    }
}
