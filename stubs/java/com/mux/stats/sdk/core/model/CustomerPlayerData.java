/*
 * Stand-in for com.mux.stats.sdk.core.model.CustomerPlayerData (Mux Data SDK for ExoPlayer, not served by any registry here). Mux is a video-analytics
 * service; this holds the player facts the app reports.
 */
package com.mux.stats.sdk.core.model;

public class CustomerPlayerData {
    private String environmentKey;
    private String experimentName;
    private String pageType;
    private Long playerInitTime;
    private String playerName;
    private String playerVersion;
    private String subPropertyId;
    private String viewerUserId;

    public void setEnvironmentKey(String environmentKey) { this.environmentKey = environmentKey; }
    public void setExperimentName(String experimentName) { this.experimentName = experimentName; }
    public void setPageType(String pageType) { this.pageType = pageType; }
    public void setPlayerInitTime(Long playerInitTime) { this.playerInitTime = playerInitTime; }
    public void setPlayerName(String playerName) { this.playerName = playerName; }
    public void setPlayerVersion(String playerVersion) { this.playerVersion = playerVersion; }
    public void setSubPropertyId(String subPropertyId) { this.subPropertyId = subPropertyId; }
    public void setViewerUserId(String viewerUserId) { this.viewerUserId = viewerUserId; }

    @Override
    public String toString() {
        return "player{" + playerName + " " + playerVersion + ", page " + pageType + ", viewer " + viewerUserId + "}";
    }
}
