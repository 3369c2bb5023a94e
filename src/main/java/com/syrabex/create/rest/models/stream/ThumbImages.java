/*
 * Gson model of thumbnail image data. Every getter replaces a missing value, giving 0 for the
 * numbers and an empty list for thumbnails, so callers never see null.
 */
package com.syrabex.create.rest.models.stream;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class ThumbImages {
    @SerializedName("startTime")
    @Expose
    private Long startTime;
    @SerializedName("endTime")
    @Expose
    private Long endTime;
    @SerializedName("imageCount")
    @Expose
    private Long imageCount;
    @SerializedName("thumbnails")
    @Expose
    private List<String> thumbnails = null;

    public Long getStartTime() {
        if (startTime == null) {
            return 0L;
        }
        return startTime;
    }

    public Long getEndTime() {
        if (endTime == null) {
            return 0L;
        }
        return endTime;
    }

    public Long getImageCount() {
        if (imageCount == null) {
            return 0L;
        }
        return imageCount;
    }

    /**
     * The empty list is new on each call, so adding to it does not change this object.
     */
    public List<String> getThumbnails() {
        if (thumbnails == null) {
            return new ArrayList<>(0);
        }
        return thumbnails;
    }
}
