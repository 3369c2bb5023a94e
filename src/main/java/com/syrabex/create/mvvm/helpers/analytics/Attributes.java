/*
 * Plays two roles. It is a name/value pair, made by the two-argument constructor, that
 * AnalyticLogger reads. It is also a set of event data, filled through chained setters, from which
 * AnalyticHelper copies only the values its configuration asks for. For the fields that
 * AnalyticHelper.getAttributes reads, a null value means the matching key is left out.
 */
package com.syrabex.create.mvvm.helpers.analytics;

public class Attributes {
    /**
     * Name and value of a single attribute passed to an analytics service.
     */
    private String attributeName;
    private String attributeValue;

    /**
     * Event data from which the attributes to send are picked.
     */
    private String contentId;
    private String contentType;
    private String contentTitle;
    private String itemId;
    private String contentStreamId;
    private String contentOfferId;
    private String contentDuration;
    private String playbackMode;
    private String startTime;
    private String progress;
    private String shareTarget;
    private String shareLink;
    private String action;
    private String userId;
    private String userType;
    private String emailHash;
    private String userSource;
    private String searchTerm;
    private String languageCode;
    private String searchItem;
    private String recommededId;
    private String errorCode;
    private String errorMessage;
    private String assetId;
    private Float portion;
    private String profileId;
    private String profileType;
    private String currentProfileId;
    private String date;
    private Long timestamp;
    private String programTitle;
    private String programId;
    private String programType;
    private String rallyType;

    /**
     * Used for event data; attributeName and attributeValue stay null.
     */
    public Attributes() {
    }

    /**
     * Used for a single outgoing pair, so the event-data fields stay null; AnalyticLogger drops
     * the pair when its value is null or empty.
     */
    public Attributes(String attributeName, String attributeValue) {
        this.attributeName = attributeName;
        this.attributeValue = attributeValue;
    }

    public String getContentId() {
        return contentId;
    }

    /**
     * Setters return this so calls can be chained, as logMediaAttribute and logDownloadAttribute
     * do.
     */
    public Attributes setContentId(String contentId) {
        this.contentId = contentId;
        return this;
    }

    public String getContentType() {
        return contentType;
    }

    public Attributes setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public String getContentTitle() {
        return contentTitle;
    }

    public Attributes setContentTitle(String contentTitle) {
        this.contentTitle = contentTitle;
        return this;
    }

    public String getItemId() {
        return itemId;
    }

    public Attributes setItemId(String itemId) {
        this.itemId = itemId;
        return this;
    }

    public String getContentStreamId() {
        return contentStreamId;
    }

    public Attributes setContentStreamId(String contentStreamId) {
        this.contentStreamId = contentStreamId;
        return this;
    }

    public String getContentOfferId() {
        return contentOfferId;
    }

    public Attributes setContentOfferId(String contentOfferId) {
        this.contentOfferId = contentOfferId;
        return this;
    }

    public String getContentDuration() {
        return contentDuration;
    }

    /**
     * Kept as text; for services other than Firebase, AnalyticLogger parses it back to a long, so
     * "90000" becomes 90000.
     */
    public Attributes setContentDuration(String contentDuration) {
        this.contentDuration = contentDuration;
        return this;
    }

    public String getPlaybackMode() {
        return playbackMode;
    }

    public Attributes setPlaybackMode(String playbackMode) {
        this.playbackMode = playbackMode;
        return this;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * This value decides whether the error_code and error_message keys are added, and
     * AnalyticHelper matches it against error configuration types to find their values.
     */
    public Attributes setErrorCode(String errorCode) {
        this.errorCode = errorCode;
        return this;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    /**
     * getAttributes only checks this for null; the error_message value that is sent comes from the
     * lookup by error code.
     */
    public Attributes setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        return this;
    }

    public String getProgress() {
        return progress;
    }

    /**
     * For services other than Firebase the logger parses this as a long; a value such as "42.5"
     * does not parse and is sent as text.
     */
    public Attributes setProgress(String progress) {
        this.progress = progress;
        return this;
    }

    /**
     * Read twice: logEvent uses it with the event id to find configuration items, and it is sent
     * as event_action when that key is listed.
     */
    public String getAction() {
        return action;
    }

    public Attributes setAction(String action) {
        this.action = action;
        return this;
    }

    public String getShareTarget() {
        return shareTarget;
    }

    public Attributes setShareTarget(String shareTarget) {
        this.shareTarget = shareTarget;
        return this;
    }

    public String getShareLink() {
        return shareLink;
    }

    public Attributes setShareLink(String shareLink) {
        this.shareLink = shareLink;
        return this;
    }

    public String getUserId() {
        return userId;
    }

    public Attributes setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public String getEmailHash() {
        return emailHash;
    }

    public Attributes setEmailHash(String emailHash) {
        this.emailHash = emailHash;
        return this;
    }

    /**
     * Used as the Bundle key and as the switch key that picks a type conversion in AnalyticLogger;
     * names outside the numeric cases there are sent as strings.
     */
    public String getAttributeName() {
        return attributeName;
    }

    public Attributes setAttributeName(String attributeName) {
        this.attributeName = attributeName;
        return this;
    }

    public String getAttributeValue() {
        return attributeValue;
    }

    public Attributes setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
        return this;
    }

    /**
     * This value and searchItem are both sent under the key search_term.
     */
    public String getSearchTerm() {
        return searchTerm;
    }

    public Attributes setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
        return this;
    }

    public String getUserType() {
        return userType;
    }

    public Attributes setUserType(String userType) {
        this.userType = userType;
        return this;
    }

    public String getUserSource() {
        return userSource;
    }

    public Attributes setUserSource(String userSource) {
        this.userSource = userSource;
        return this;
    }

    public String getStartTime() {
        return startTime;
    }

    public Attributes setStartTime(String startTime) {
        this.startTime = startTime;
        return this;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public Attributes setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
        return this;
    }

    public String getSearchItem() {
        return searchItem;
    }

    /**
     * Unlike the other setters it returns void, so it cannot be used inside a chain of setter
     * calls.
     */
    public void setSearchItem(String searchItem) {
        this.searchItem = searchItem;
    }

    /**
     * Sent under the key recommendation_id, and set through setRecommedId.
     */
    public String getRecommId() {
        return recommededId;
    }

    public Attributes setRecommedId(String recommededId) {
        this.recommededId = recommededId;
        return this;
    }

    public String getAssetId() {
        return assetId;
    }

    public Attributes setAssetId(String assetId) {
        this.assetId = assetId;
        return this;
    }

    public Float getPortion() {
        return portion;
    }

    /**
     * Sent as Float.toString text, so 0.25f becomes "0.25", which the logger parses back to a
     * float for services other than Firebase.
     */
    public Attributes setPortion(Float portion) {
        this.portion = portion;
        return this;
    }

    public Attributes setProfileId(String profileId) {
        this.profileId = profileId;
        return this;
    }

    public String getProfileId() {
        return this.profileId;
    }

    public Attributes setProfileType(String profileType) {
        this.profileType = profileType;
        return this;
    }

    public String getProfileType() {
        return this.profileType;
    }

    public Attributes setCurrentProfileId(String currentProfileId) {
        this.currentProfileId = currentProfileId;
        return this;
    }

    /**
     * getAttributes sends this value under current_profile_id and also under date_select,
     * program_select, epg_play_click and epg_live_timing_click.
     */
    public String getCurrentProfileId() {
        return this.currentProfileId;
    }

    public String getDate() {
        return date;
    }

    public Attributes setDate(String date) {
        this.date = date;
        return this;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public Attributes setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public String getProgramTitle() {
        return programTitle;
    }

    public Attributes setProgramTitle(String programTitle) {
        this.programTitle = programTitle;
        return this;
    }

    public String getProgramId() {
        return programId;
    }

    public Attributes setProgramId(String programId) {
        this.programId = programId;
        return this;
    }

    public String getProgramType() {
        return programType;
    }

    public Attributes setProgramType(String programType) {
        this.programType = programType;
        return this;
    }

    public String getRallyType() {
        return rallyType;
    }

    public Attributes setRallyType(String rallyType) {
        this.rallyType = rallyType;
        return this;
    }
}
