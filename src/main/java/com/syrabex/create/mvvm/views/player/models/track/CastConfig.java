/*
 * Mutable settings holder for the cast player controls: flags for the title, selector, transport
 * and time views, optional seek and countdown durations, binge and autoplay switches, and two
 * themes. Callers fill it through setters and read it back through getters. Only the two theme
 * getters derive a value: when no theme was set, they fall back to the theme engine's default page
 * theme. Setters store whatever they receive, including null, with no checks.
 */
package com.syrabex.create.mvvm.views.player.models.track;

import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.syrabex.create.mvvm.views.theme.ThemeEngine;

public class CastConfig {
    /**
     * Every flag starts false except showPlayPauseButton, so a fresh config turns on only the
     * play/pause control.
     */
    private Boolean showTitleView = false;
    private Boolean showBreadCrumbView = false;
    private Boolean showBackButton = false;

    /**
     * The audio, quality, subtitle and font size selector flags are independent of each other and
     * all start hidden.
     */
    private Boolean showAudioSelector = false;
    private Boolean showQualitySelector = false;
    private Boolean showSubtitleSelector = false;
    private Boolean showFontSizeSelector = false;

    private Boolean showNextButton = false;
    private Boolean showPrevButton = false;
    private Boolean showPlayPauseButton = true;
    private Boolean showFwdButton = false;
    private Boolean showRewButton = false;
    private Boolean showMuteButton = false;
    private Boolean showTotalDuration = false;
    private Boolean showRemainingTime = false;
    private Boolean showElapsedTime = false;
    private Boolean showOrientationSwitch = false;
    private Boolean showAutoRotate = false;
    /**
     * The seek bar and the seek preview have separate switches, and nothing here ties the preview
     * to the bar.
     */
    private Boolean showSeekBar = false;
    private Boolean showSeekPreview = false;

    /**
     * These durations have no default, so their getters return null until a setter runs; the class
     * fixes no unit for them.
     */
    private Integer rewDurations;
    private Integer fwdDurations;
    private Integer bingeCountdownDurations;

    private Boolean enableBingeWatching = false;
    private Boolean enableAutoPlay = false;

    /**
     * Null means the fallback theme applies; the getters never return this stored null themselves
     * but ask ThemeEngine on each call.
     */
    private Theme theme;
    private Theme selectorTheme;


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

    public void setShowFontSizeSelector(Boolean showFontSizeSelector) {
        this.showFontSizeSelector = showFontSizeSelector;
    }

    public Boolean getEnableAutoPlay() {
        return enableAutoPlay;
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

    /**
     * Returned as stored: unboxing it into an int throws if it was never set.
     */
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
        return bingeCountdownDurations;
    }

    public void setBingeCountdownDurations(Integer bingeCountdownDurations) {
        this.bingeCountdownDurations = bingeCountdownDurations;
    }

    /**
     * Starts false and is stored apart from bingeCountdownDurations; neither value is checked
     * against the other here.
     */
    public Boolean getEnableBingeWatching() {
        return enableBingeWatching;
    }

    public void setEnableBingeWatching(Boolean enableBingeWatching) {
        this.enableBingeWatching = enableBingeWatching;
    }

    /**
     * On a fresh config this is the only flag getter that returns true.
     */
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
     * Reads the showAutoRotate field under an enable name; no other accessor touches that field.
     */
    public Boolean getEnableAutoRotate() {
        return showAutoRotate;
    }

    /**
     * Writes showAutoRotate, the field that getEnableAutoRotate reads.
     */
    public void setEnableAutoRotate(Boolean showAutoRotate) {
        this.showAutoRotate = showAutoRotate;
    }

    public Boolean getShowSeekPreview() {
        return showSeekPreview;
    }

    public void setShowSeekPreview(Boolean showSeekPreview) {
        this.showSeekPreview = showSeekPreview;
    }

    public Theme getTheme() {
        // A theme that was set wins. Otherwise the ThemeEngine singleton is asked for the static
        // page theme keyed default_page on every call, and nothing is cached, so changes in the
        // engine show up here.
        if (theme != null) {
            return theme;
        } else {
            return ThemeEngine.getInstance().getStaticPageTheme("default_page");
        }
    }

    /**
     * Passing null brings back the engine fallback on the next getTheme call.
     */
    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    public Theme getSelectorTheme() {
        if (selectorTheme != null) {
            // Same fallback and the same default_page key as getTheme, so an unset selector theme
            // resolves the same way as an unset main theme.
            return selectorTheme;
        } else {
            return ThemeEngine.getInstance().getStaticPageTheme("default_page");
        }
    }

    /**
     * Passing null brings back the fallback here too.
     */
    public void setSelectorTheme(Theme selectorTheme) {
        this.selectorTheme = selectorTheme;
    }

}
