/*
 * Gson fills the status string and the list of per-item progress entries; the class is not
 * Serializable, unlike its entries.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The playback progress of the episodes asked for, with the request status ("success" when answered).
 */
public class ProgressResponse {
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * Null, not empty, when the response has no progressContent key, so callers check before
     * iterating.
     */
    @Expose
    @SerializedName("progressContent")
    private List<ProgressContent> progressContent;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<ProgressContent> getProgressContent() {
        return progressContent;
    }

    public void setProgressContent(List<ProgressContent> progressContent) {
        this.progressContent = progressContent;
    }
}
