/*
 * Gson model for a thumbnail response: a start and end time, an image count and a list of
 * thumbnail strings. Each getter replaces a missing field with 0 or an empty list, so callers
 * never receive null.
 */
package com.syrabex.downloadmanager.rest;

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
        return startTime == null ? 0 : startTime;
    }

    public Long getEndTime() {
        return endTime == null ? 0 : endTime;
    }

    public Long getImageCount() {
        return imageCount == null ? 0 : imageCount;
    }

    public List<String> getThumbnails() {
        // The empty list is created on each call and not stored, so adding to it does not change
        // this object.
        return thumbnails != null ? thumbnails : new ArrayList<>(0);
    }

}
