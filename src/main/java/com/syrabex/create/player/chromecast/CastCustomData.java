/*
 * A mutable data holder describing one media item for casting. It is created in its own package
 * with a media id and a series flag. It is then filled through setters with session details
 * (device, stream, session token, base URL), display metadata (title, series, season and episode,
 * genres, distributors, category), flags for trailer and kids content, and the user's caption
 * size, language and chosen subtitle and audio tracks. Some setters are package-private, so only
 * this package can set the connection fields and the trailer flag.
 */
package com.syrabex.create.player.chromecast;

import com.syrabex.create.utils.L;

import java.util.List;
import java.util.Map;

public class CastCustomData {

    /**
     * Each map holds string key/value pairs for one image. The list is stored as given and has no
     * getter here.
     */
    private List<Map<String, String>> imageList;

    /**
     * deviceID, streamID, sessionToken and baseURL are set only by package-private setters and
     * have no getters in this class.
     */
    private String deviceID;

    private String streamID;

    private String sessionToken;

    private String baseURL;

    private String mediaId;

    /**
     * Fixed at construction; there is no setter, so a different series flag needs a new object.
     */
    private boolean isSeries;

    private String title;

    private String seasonNumber;

    private String seriesTitle;

    private String episodeNumber;

    private String episodeDetail;

    private String genres;

    private String distributors;

    private String contentCategory;

    private boolean isTrailer;

    private boolean isKidsContent;

    /**
     * Kept as a string, for example "1", rather than a float.
     */
    private String fontScale;

    private String userLang;

    private String selectedSubtitle;

    private String selectedAudio;

    public String getContentId() {
        return contentId;
    }

    public void setContentId(String contentId) {
        this.contentId = contentId;
    }

    /**
     * Declared after its accessors; it is set only through setContentId and is distinct from
     * mediaId.
     */
    private String contentId;

    public String getEpisodeDetail() {
        return episodeDetail;
    }

    public boolean isSeries() {
        return isSeries;
    }

    /**
     * Package-private, so instances are made only inside this package. fontScale starts at "1"
     * while the other strings stay null until set, and the three non-constructor flags start
     * false.
     */
    CastCustomData(String mediaId, boolean isSeries) {
        this.fontScale = "1";
        this.mediaId = mediaId;
        this.isSeries = isSeries;
    }

    void setEpisodeDetail(String episodeDetail) {
        this.episodeDetail = episodeDetail;
    }

    public String getMediaId() {
        return mediaId;
    }

    void setBaseURL(String baseURL) {
        this.baseURL = baseURL;
    }

    void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    void setStreamID(String streamID) {
        this.streamID = streamID;
    }

    public boolean isTrailer() {
        return isTrailer;
    }

    void setTrailer(boolean trailer) {
        isTrailer = trailer;
    }

    public void setImageList(List<Map<String, String>> imageList) {
        this.imageList = imageList;
    }

    /**
     * Stores the value after passing it, with a prefix, to L.e.
     */
    public void setSelectedAudio(String selectedAudio) {
        L.e("cast: selectedAudio" + selectedAudio);
        this.selectedAudio = selectedAudio;
    }

    /**
     * Same pattern as setSelectedAudio: the value goes to L.e and is then stored.
     */
    public void setSelectedSubtitle(String selectedSubtitle) {
        L.e("cast: selectedSubtitle" + selectedSubtitle);
        this.selectedSubtitle = selectedSubtitle;
    }

    public boolean isKidsContent() {
        return isKidsContent;
    }

    public void setKidsContent(boolean kidsContent) {
        this.isKidsContent = kidsContent;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSeasonNumber() {
        return seasonNumber;
    }

    public void setSeasonNumber(String seasonNumber) {
        this.seasonNumber = seasonNumber;
    }

    public String getSeriesTitle() {
        return seriesTitle;
    }

    public void setSeriesTitle(String seriesTitle) {
        this.seriesTitle = seriesTitle;
    }

    public String getEpisodeNumber() {
        return episodeNumber;
    }

    public void setEpisodeNumber(String episodeNumber) {
        this.episodeNumber = episodeNumber;
    }

    public String getGenres() {
        return genres;
    }

    public void setGenres(String genres) {
        this.genres = genres;
    }

    public String getDistributors() {
        return distributors;
    }

    public void setDistributors(String distributors) {
        this.distributors = distributors;
    }

    public String getContentCategory() {
        return contentCategory;
    }

    public void setContentCategory(String contentCategory) {
        this.contentCategory = contentCategory;
    }

    public String getFontScale() {
        return fontScale;
    }

    public void setFontScale(String fontScale) {
        this.fontScale = fontScale;
    }

    /**
     * Write-only here: there is no getter for userLang in this class.
     */
    public void setUserLang(String userLang) {
        this.userLang = userLang;
    }

    public String getSelectedSubtitle() {
        return selectedSubtitle;
    }

    public String getSelectedAudio() {
        return selectedAudio;
    }
}
