/*
 * Holds the settings that decide which player controls are shown, which themes they use, which
 * asset formats are requested, and timing values such as the binge countdown and progress save
 * interval. Fields start with the defaults declared below, and most getters return the stored
 * value as is, so passing null to a setter makes that getter return null. A few getters substitute
 * a value instead: the main, selector and controller theme getters fall back to the "default_page"
 * static page theme from ThemeEngine. The progress save interval and binge countdown getters fall
 * back to 20 and 30, and the auto play, binge watching and picture-in-picture getters treat null
 * as false.
 */
package com.syrabex.create.mvvm.views.player.models;

import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;

public class PlayerControlConfig {
    /**
     * The flags are Boolean wrappers, so a setter can store null and the plain getters hand that
     * null back; unboxing it to a boolean at a call site would throw a NullPointerException.
     */
    private Boolean showTitleView = true;
    private Boolean showBreadCrumbView = true;
    private Boolean showBackButton  = true;
    private Boolean showAudioSelector = false;
    private Boolean showQualitySelector = false;
    private Boolean showSubtitleSelector = false;
    private Boolean showFontSizeSelector = false;
    private Boolean showPrevButton = false;
    private Boolean showNextButton = false;
    private Boolean showPlayPauseButton = true;
    private Boolean showFwdButton = true;
    private Boolean showRewButton = true;
    private Boolean showMuteButton = false;
    private Boolean showTotalDuration = true;
    private Boolean showRemainingTime = true;
    private Boolean showElapsedTime = true;
    private Boolean showOrientationSwitch = false;
    private Boolean showAutoRotate = false;
    private Boolean showSeekBar = true;
    private Boolean showSeekPreview = false;
    /**
     * Has no initializer, so it starts null; getPipButton reads null as false.
     */
    private Boolean pipButton;
    /**
     * Stays null until set; its getter resolves null to the default page theme on every call
     * without storing the result, so a later setTheme(null) returns to the fallback.
     */
    private Theme theme;
    private Theme selectorTheme;
    /**
     * Comma-separated list of format entries, returned unparsed by its getter; playback and
     * preview start with the same list.
     */
    private String playbackAssetFormat = "mpeg-dash+widevine,mpeg-dash+none,m3u+none,mpeg4";
    private String previewAssetFormat = "mpeg-dash+widevine,mpeg-dash+none,m3u+none,mpeg4";
    private Theme controllerTheme;
    /**
     * Stored and returned as an opaque string; nothing in this class parses it.
     */
    private String additionalConfiguration;
    /**
     * Unlike the other three themes, this one has no fallback, and getAdTheme returns null until
     * it is set.
     */
    private Theme adTheme;
    private Boolean enableBingeWatching = false;
    /**
     * Null means unset; the getter then returns 30, while progressSaveInterval below falls back to
     * 20.
     */
    private Integer bingeCountdownDurations;
    private Integer progressSaveInterval;

    private Boolean enableAutoPlay = false;
    /**
     * No default, and their getters return null until set, so callers must handle a missing value.
     */
    private Integer rewDurations;
    private Integer fwdDurations;
    private Boolean  backToLive = false;
    private Boolean  watchFromStart = false;

    public Boolean getShowTitleView() {
        return showTitleView;
    }

    public void setShowTitleView(Boolean showTitleView) {
        this.showTitleView = showTitleView;
    }

    public Boolean getShowBreadCrumbView() {
        return showBreadCrumbView;
    }

    public void setShowBreadCrumbView(Boolean showBreadCrumbView) {
        this.showBreadCrumbView = showBreadCrumbView;
    }

    public Boolean getShowBackButton() {
        return showBackButton;
    }

    public void setShowBackButton(Boolean showBackButton) {
        this.showBackButton = showBackButton;
    }

    public Boolean getShowQualitySelector() {
        return showQualitySelector;
    }

    public void setShowQualitySelector(Boolean showQualitySelector) {
        this.showQualitySelector = showQualitySelector;
    }

    public Boolean getShowAudioSelector() {
        return showAudioSelector;
    }

    public void setShowAudioSelector(Boolean showAudioSelector) {
        this.showAudioSelector = showAudioSelector;
    }

    public Boolean getShowSubtitleSelector() {
        return showSubtitleSelector;
    }

    public void setShowSubtitleSelector(Boolean showSubtitleSelector) {
        this.showSubtitleSelector = showSubtitleSelector;
    }

    public Boolean getShowFontSizeSelector() {
        return showFontSizeSelector;
    }

    /**
     * Only null triggers the fallback; zero or a negative value is returned unchanged.
     */
    public Integer getProgressSaveInterval() {
       if(progressSaveInterval == null) return 20;
       return progressSaveInterval;
    }

    public void setProgressSaveInterval(Integer progressSaveInterval) {
        this.progressSaveInterval = progressSaveInterval;
    }

    public void setShowFontSizeSelector(Boolean showFontSizeSelector) {
        this.showFontSizeSelector = showFontSizeSelector;
    }

    public Boolean getEnableAutoPlay() {
       // Null-safe unboxing: a stored null or false both give false.
       return enableAutoPlay != null && enableAutoPlay;
    }

    public void setEnableAutoPlay(Boolean enableAutoPlay) {
        this.enableAutoPlay = enableAutoPlay;
    }

    public Boolean getShowPrevButton() {
        return showPrevButton;
    }

    public void setShowPrevButton(Boolean showPrevButton) {
        this.showPrevButton = showPrevButton;
    }

    public Boolean getShowNextButton() {
        return showNextButton;
    }

    public void setShowNextButton(Boolean showNextButton) {
        this.showNextButton = showNextButton;
    }

    public Integer getRewDurations() {
        return rewDurations;
    }

    public void setRewDurations(Integer rewDurations) {
        this.rewDurations = rewDurations;
    }

    public Integer getFwdDurations() {
        return fwdDurations;
    }

    public void setFwdDurations(Integer fwdDurations) {
        this.fwdDurations = fwdDurations;
    }

    public Integer getBingeCountdownDurations() {
        // A stored null gives 30; any stored number, including 0, is returned as is.
        if(bingeCountdownDurations == null) return 30;
        return bingeCountdownDurations;
    }

    public void setBingeCountdownDurations(Integer bingeCountdownDurations) {
        this.bingeCountdownDurations = bingeCountdownDurations;
    }

    public Boolean getEnableBingeWatching() {
        // A stored null reads as false, the same as the auto play flag.
        return enableBingeWatching != null && enableBingeWatching;
    }

    public void setEnableBingeWatching(Boolean enableBingeWatching) {
        this.enableBingeWatching = enableBingeWatching;
    }

    public Boolean getShowPlayPauseButton() {
        return showPlayPauseButton;
    }

    public void setShowPlayPauseButton(Boolean showPlayPauseButton) {
        this.showPlayPauseButton = showPlayPauseButton;
    }

    public Boolean getShowFwdButton() {
        return showFwdButton;
    }

    public void setShowFwdButton(Boolean showFwdButton) {
        this.showFwdButton = showFwdButton;
    }

    public Boolean getShowRewButton() {
        return showRewButton;
    }

    public void setShowRewButton(Boolean showRewButton) {
        this.showRewButton = showRewButton;
    }

    public Boolean getShowMuteButton() {
        return showMuteButton;
    }

    public void setShowMuteButton(Boolean showMuteButton) {
        this.showMuteButton = showMuteButton;
    }

    public Boolean getShowTotalDuration() {
        return showTotalDuration;
    }

    public void setShowTotalDuration(Boolean showTotalDuration) {
        this.showTotalDuration = showTotalDuration;
    }

    public Boolean getShowRemainingTime() {
        return showRemainingTime;
    }

    public void setShowRemainingTime(Boolean showRemainingTime) {
        this.showRemainingTime = showRemainingTime;
    }

    public Boolean getShowOrientationSwitch() {
        return showOrientationSwitch;
    }

    public void setShowOrientationSwitch(Boolean showOrientationSwitch) {
        this.showOrientationSwitch = showOrientationSwitch;
    }

    public Boolean getShowElapsedTime() {
        return showElapsedTime;
    }

    public void setShowElapsedTime(Boolean showElapsedTime) {
        this.showElapsedTime = showElapsedTime;
    }

    public Boolean getShowSeekBar() {
        return showSeekBar;
    }

    public void setShowSeekBar(Boolean showSeekBar) {
        this.showSeekBar = showSeekBar;
    }
    /**
     * These two accessors are the only way to read or write the showAutoRotate field, under a
     * different property name.
     */
    public Boolean getEnableAutoRotate() {
        return showAutoRotate;
    }

    public void setEnableAutoRotate(Boolean enableAutoRotate) {
        this.showAutoRotate = enableAutoRotate;
    }

    public Boolean getShowSeekPreview() {
        return showSeekPreview;
    }

    public void setShowSeekPreview(Boolean showSeekPreview) {
        this.showSeekPreview = showSeekPreview;
    }
    public Theme getTheme() {
        // The fallback is looked up from the ThemeEngine singleton each time the field is null.
        return theme !=null ?theme:  ThemeEngine.getInstance().getStaticPageTheme("default_page");
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    public Theme getSelectorTheme() {
        // Same fallback rule as getTheme, using the same "default_page" theme.
        return selectorTheme != null? selectorTheme :ThemeEngine.getInstance().getStaticPageTheme("default_page");
    }

    public void setSelectorTheme(Theme selectorTheme) {
        this.selectorTheme = selectorTheme;
    }

    public String getPreviewAssetFormat() {
        return previewAssetFormat;
    }

    public String getPlaybackAssetFormat() {
        return playbackAssetFormat;
    }

    public void setPlaybackAssetFormat(String playbackAssetFormat) {
        this.playbackAssetFormat = playbackAssetFormat;
    }

    public void setPreviewAssetFormat(String previewAssetFormat) {
        this.previewAssetFormat = previewAssetFormat;
    }

    public Theme getControllerTheme() {
        // Same fallback rule as getTheme, so all three themes resolve identically when unset.
        return controllerTheme != null? controllerTheme:ThemeEngine.getInstance().getStaticPageTheme("default_page");
    }

    public void setControllerTheme(Theme controllerTheme) {
        this.controllerTheme = controllerTheme;
    }

    public String getAdditionalConfiguration() {
        return additionalConfiguration;
    }

    public void setAdditionalConfiguration(String additionalConfiguration) {
        this.additionalConfiguration = additionalConfiguration;
    }
    public Theme getAdTheme() {
        // Returned as stored, with no fallback theme.
        return adTheme;
    }

    public void setAdTheme(Theme adTheme) {
        this.adTheme = adTheme;
    }

    public Boolean getBackToLive() {
        // Returned as stored, so a null passed to setBackToLive comes back as null rather than
        // false.
        return backToLive;
    }

    public void setBackToLive(Boolean backToLive) {
        this.backToLive = backToLive;
    }

    public Boolean getWatchFromStart() {
        return watchFromStart;
    }

    public void setWatchFromStart(Boolean watchFromStart) {
        this.watchFromStart = watchFromStart;
    }
    public Boolean getPipButton() {
        // Null-safe like the auto play flag, because the field has no initial value.
        return pipButton != null && pipButton;
    }

    public void setPipButton(Boolean pipButton) {
        this.pipButton = pipButton;
    }
}
