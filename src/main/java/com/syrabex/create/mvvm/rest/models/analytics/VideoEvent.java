/*
 * Mutable holder for one video analytics event, made of string attributes that callers fill
 * through setters and read back through getters. Every field starts as null, and each getter
 * returns the stored reference unchanged, so an unset attribute reads as null rather than as an
 * empty string. The class does no validation, formatting or defaulting: whatever string a caller
 * stores, including null, is what later readers get. Instances have no synchronization, so an
 * instance shared across threads needs outside coordination.
 */
package com.syrabex.create.mvvm.rest.models.analytics;

public class VideoEvent {

    /**
     * Every field in this class is a String that starts as null; the explicit initializers match
     * the language default, so removing them would change nothing.
     */
    private String eventCategory = null;
    private String eventAction = null;
    private String eventLabel = null;
    private String accountName = null;
    private String adType = null;
    private String mdAssetId = null;
    private String videoName = null;
    private String cmsVideoName = null;
    /**
     * Stored as a String like every other field, so any number a caller wants here must be turned
     * into text first, and nothing is parsed on read.
     */
    private String absolutePosition = null;
    private String displayUrl = null;
    private String displayDomain = null;
    /**
     * A String, not a boolean: the class fixes no vocabulary, so readers must agree with writers
     * on the exact text used.
     */
    private String videoAutoplay = null;
    private String mediaId = null;
    private String playerId = null;
    private String referenceId = null;
    private String videoChapter = null;
    private String videoLabel = null;
    private String videoLabelGroup = null;
    private String videoSeason = null;
    private String videoUrl = null;
    private String videoStream = null;
    private String adPosition = null;
    private String videoProductId = null;
    private String videoAssetId = null;
    /**
     * The constructor does not set this, so a caller that needs it on every event has to set it on
     * each new instance.
     */
    private String trackingVersion = null;
    private String videoAudioLanguage = null;
    private String videoSubtitlesLanguage = null;
    private String channel = null;
    private String contentBundle = null;
    private String videoStreamType = null;
    private String videoPlayId = null;
    private String playListPosition = null;
    private String playerMode = null;

    /**
     * Leaves every field null; there is no constructor that takes values, so an event is built by
     * calling setters one after another, in any order.
     */
    public VideoEvent() {
    }

    /**
     * Getters return the field directly; a null result means the matching setter was never called
     * or was called with null.
     */
    public String getEventCategory() {
        return eventCategory;
    }

    /**
     * Setters overwrite without checks, so calling one twice keeps only the last value, and
     * passing null clears the field.
     */
    public void setEventCategory(String eventCategory) {
        this.eventCategory = eventCategory;
    }

    public String getEventAction() {
        return eventAction;
    }

    public void setEventAction(String eventAction) {
        this.eventAction = eventAction;
    }

    public String getEventLabel() {
        return eventLabel;
    }

    public void setEventLabel(String eventLabel) {
        this.eventLabel = eventLabel;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getAdType() {
        return adType;
    }

    public void setAdType(String adType) {
        this.adType = adType;
    }

    public String getMdAssetId() {
        return mdAssetId;
    }

    public void setMdAssetId(String mdAssetId) {
        this.mdAssetId = mdAssetId;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getCmsVideoName() {
        return cmsVideoName;
    }

    public void setCmsVideoName(String cmsVideoName) {
        this.cmsVideoName = cmsVideoName;
    }

    public String getAbsolutePosition() {
        return absolutePosition;
    }

    public void setAbsolutePosition(String absolutePosition) {
        this.absolutePosition = absolutePosition;
    }

    public String getDisplayUrl() {
        return displayUrl;
    }

    public void setDisplayUrl(String displayUrl) {
        this.displayUrl = displayUrl;
    }

    public String getDisplayDomain() {
        return displayDomain;
    }

    public void setDisplayDomain(String displayDomain) {
        this.displayDomain = displayDomain;
    }

    public String getVideoAutoplay() {
        return videoAutoplay;
    }

    public void setVideoAutoplay(String videoAutoplay) {
        this.videoAutoplay = videoAutoplay;
    }

    public String getMediaId() {
        return mediaId;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public String getPlayerId() {
        return playerId;
    }

    public void setPlayerId(String playerId) {
        this.playerId = playerId;
    }

    public String getReferenceId() {
        return referenceId;
    }

    public void setReferenceId(String referenceId) {
        this.referenceId = referenceId;
    }

    public String getVideoChapter() {
        return videoChapter;
    }

    public void setVideoChapter(String videoChapter) {
        this.videoChapter = videoChapter;
    }

    public String getVideoLabel() {
        return videoLabel;
    }

    public void setVideoLabel(String videoLabel) {
        this.videoLabel = videoLabel;
    }

    public String getVideoLabelGroup() {
        return videoLabelGroup;
    }

    public void setVideoLabelGroup(String videoLabelGroup) {
        this.videoLabelGroup = videoLabelGroup;
    }

    /**
     * Season, chapter and label values are independent strings; the class enforces no relation
     * between them, and setting one leaves the others untouched.
     */
    public String getVideoSeason() {
        return videoSeason;
    }

    public void setVideoSeason(String videoSeason) {
        this.videoSeason = videoSeason;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoStream() {
        return videoStream;
    }

    public void setVideoStream(String videoStream) {
        this.videoStream = videoStream;
    }

    public String getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    public String getVideoProductId() {
        return videoProductId;
    }

    public void setVideoProductId(String videoProductId) {
        this.videoProductId = videoProductId;
    }

    public String getVideoAssetId() {
        return videoAssetId;
    }

    public void setVideoAssetId(String videoAssetId) {
        this.videoAssetId = videoAssetId;
    }

    public String getTrackingVersion() {
        return trackingVersion;
    }

    public void setTrackingVersion(String trackingVersion) {
        this.trackingVersion = trackingVersion;
    }

    public String getVideoAudioLanguage() {
        return videoAudioLanguage;
    }

    public void setVideoAudioLanguage(String videoAudioLanguage) {
        this.videoAudioLanguage = videoAudioLanguage;
    }

    public String getVideoSubtitlesLanguage() {
        return videoSubtitlesLanguage;
    }

    public void setVideoSubtitlesLanguage(String videoSubtitlesLanguage) {
        this.videoSubtitlesLanguage = videoSubtitlesLanguage;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getContentBundle() {
        return contentBundle;
    }

    public void setContentBundle(String contentBundle) {
        this.contentBundle = contentBundle;
    }

    public String getVideoStreamType() {
        return videoStreamType;
    }

    public void setVideoStreamType(String videoStreamType) {
        this.videoStreamType = videoStreamType;
    }

    public String getVideoPlayId() {
        return videoPlayId;
    }

    public void setVideoPlayId(String videoPlayId) {
        this.videoPlayId = videoPlayId;
    }

    /**
     * Also text, so comparing two of these values as strings puts "10" before "9"; parse them
     * first if they must be ordered numerically.
     */
    public String getPlayListPosition() {
        return playListPosition;
    }

    public void setPlayListPosition(String playListPosition) {
        this.playListPosition = playListPosition;
    }

    /**
     * Last accessor pair; like the others, it only reads or writes its own field and has no side
     * effects on the rest of the event.
     */
    public String getPlayerMode() {
        return playerMode;
    }

    public void setPlayerMode(String playerMode) {
        this.playerMode = playerMode;
    }
}
