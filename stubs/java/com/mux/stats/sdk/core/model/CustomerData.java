/*
 * Stand-in for com.mux.stats.sdk.core.model.CustomerData (Mux Data SDK for ExoPlayer, not served by any registry here). Mux is a video-analytics
 * service; this bundles the player, video, view and custom facts.
 */
package com.mux.stats.sdk.core.model;

public class CustomerData {
    private CustomerPlayerData customerPlayerData;
    private CustomerVideoData customerVideoData;
    private CustomerViewData customerViewData;
    private CustomData customData;

    public CustomerData(CustomerPlayerData playerData, CustomerVideoData videoData, CustomerViewData viewData) {
        this.customerPlayerData = playerData;
        this.customerVideoData = videoData;
        this.customerViewData = viewData;
    }

    public CustomerPlayerData getCustomerPlayerData() { return customerPlayerData; }
    public CustomerVideoData getCustomerVideoData() { return customerVideoData; }
    public void setCustomData(CustomData customData) { this.customData = customData; }

    @Override
    public String toString() {
        return customerPlayerData + " " + customerVideoData + " " + customerViewData + " " + customData;
    }
}
