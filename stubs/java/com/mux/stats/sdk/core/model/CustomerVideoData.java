/*
 * Stand-in for com.mux.stats.sdk.core.model.CustomerVideoData (Mux Data SDK for ExoPlayer, not served by any registry here). Mux is a video-analytics
 * service; this holds the video facts the app reports.
 */
package com.mux.stats.sdk.core.model;

/**
 * Video facts are kept as plain fields written by setters, with no getters. toString shows only
 * the id, quoted title, stream type, source URL and producer, so the other fields never reach the
 * monitor's logs.
 */
public class CustomerVideoData {
    private String videoCdn;
    private String videoContentType;
    private Long videoDuration;
    private String videoEncodingVariant;
    private String videoId;
    private String videoLanguageCode;
    private String videoProducer;
    private String videoSeries;
    private String videoSourceUrl;
    private String videoStreamType;
    private String videoTitle;
    private String videoVariantId;
    private String videoVariantName;

    public void setVideoCdn(String videoCdn) { this.videoCdn = videoCdn; }
    public void setVideoContentType(String videoContentType) { this.videoContentType = videoContentType; }
    public void setVideoDuration(Long videoDuration) { this.videoDuration = videoDuration; }
    public void setVideoEncodingVariant(String videoEncodingVariant) { this.videoEncodingVariant = videoEncodingVariant; }
    public void setVideoId(String videoId) { this.videoId = videoId; }
    public void setVideoLanguageCode(String videoLanguageCode) { this.videoLanguageCode = videoLanguageCode; }
    public void setVideoProducer(String videoProducer) { this.videoProducer = videoProducer; }
    public void setVideoSeries(String videoSeries) { this.videoSeries = videoSeries; }
    public void setVideoSourceUrl(String videoSourceUrl) { this.videoSourceUrl = videoSourceUrl; }
    public void setVideoStreamType(String videoStreamType) { this.videoStreamType = videoStreamType; }
    public void setVideoTitle(String videoTitle) { this.videoTitle = videoTitle; }
    public void setVideoVariantId(String videoVariantId) { this.videoVariantId = videoVariantId; }
    public void setVideoVariantName(String videoVariantName) { this.videoVariantName = videoVariantName; }

    @Override
    public String toString() {
        return "video{" + videoId + " \"" + videoTitle + "\" " + videoStreamType + ", " + videoSourceUrl + ", " + videoProducer + "}";
    }
}
