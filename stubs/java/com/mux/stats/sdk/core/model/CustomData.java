/*
 * Stand-in for com.mux.stats.sdk.core.model.CustomData (Mux Data SDK for ExoPlayer, not served by any registry here). Mux is a video-analytics
 * service; this holds the app's custom dimensions.
 */
package com.mux.stats.sdk.core.model;

public class CustomData {
    private String customData1;
    private String customData2;
    private String customData5;

    public void setCustomData1(String customData1) { this.customData1 = customData1; }
    public void setCustomData2(String customData2) { this.customData2 = customData2; }
    public void setCustomData5(String customData5) { this.customData5 = customData5; }

    @Override
    public String toString() {
        return "custom{" + customData1 + ", " + customData2 + ", " + customData5 + "}";
    }
}
