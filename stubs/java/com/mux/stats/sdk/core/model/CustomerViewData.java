/*
 * Stand-in for com.mux.stats.sdk.core.model.CustomerViewData (Mux Data SDK for ExoPlayer, not served by any registry here). Mux is a video-analytics
 * service; this holds the view session id.
 */
package com.mux.stats.sdk.core.model;

public class CustomerViewData {
    private String viewSessionId;

    public void setViewSessionId(String viewSessionId) { this.viewSessionId = viewSessionId; }

    @Override
    public String toString() {
        return "view{" + viewSessionId + "}";
    }
}
