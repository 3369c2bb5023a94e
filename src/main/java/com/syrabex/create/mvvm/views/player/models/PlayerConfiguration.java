/*
 * Holds player settings such as bitrate and quality mapping, ABR mode and starting profile,
 * concurrent playback, casting, picture-in-picture, portrait player, resume behavior and debug
 * mode, plus control configurations per player mode. The nullable Boolean and Integer fields are
 * read through getters that substitute false, or 95 for the resume percent, when a value is
 * absent. The full-screen, portrait, linear and cast control configurations start as fresh
 * PlayerControlConfig instances and can be replaced through setters. For linear content, the
 * full-screen and portrait getters build a new configuration that combines the linear controls
 * with that mode's own controls instead of returning the stored object.
 */
package com.syrabex.create.mvvm.views.player.models;

import java.util.HashMap;
import java.util.List;

public class PlayerConfiguration {

    /**
     * Its getter applies no default, so this stays null until it is set.
     */
    private Integer maxBitrate;
    private String qualityMappingMode;
    private String abrMode;
    /**
     * The getter returns the stored list reference itself, so callers that modify it change this
     * configuration.
     */
    private List<String> abrStartingProfile;
    private Integer maxConcurrentPlayback;
    private Boolean allowCasting;
    /**
     * The getter and setter pass the same map reference, so changes made through either one are
     * visible here.
     */
    private HashMap<String, String> qualityMapping;
    private Boolean debugModeEnabled;
    private Boolean pipPlayerEnabled;
    private Boolean portraitPlayerEnabled;
    private Boolean allowOutsidePip;
    /**
     * These nullable flags are read through getters that map null to false.
     */
    private Boolean playFromLastPosition;
    /**
     * Null falls back to 95 in getMaxResumePercent.
     */
    private Integer maxResumePercent;

    public Integer getMaxBitrate() {
        return maxBitrate;
    }

    /**
     * These start non-null so the getters return a usable object without any setter call. A setter
     * can still store null, and getLinearMergedConfiguration returns null when the mode's own
     * configuration is null.
     */
    private PlayerControlConfig fullScreenPlayerControls = new PlayerControlConfig();
    private PlayerControlConfig portraitPlayerControls = new PlayerControlConfig();
    private PlayerControlConfig linearPlayerControls = new PlayerControlConfig();
    private PlayerControlConfig castConfigControl = new PlayerControlConfig();

    public void setMaxBitrate(Integer maxBitrate) {
        this.maxBitrate = maxBitrate;
    }

    public Integer getMaxConcurrentPlayback() {
        return maxConcurrentPlayback;
    }

    public String getQualityMappingMode() {
        return qualityMappingMode;
    }

    public void setQualityMappingMode(String qualityMappingMode) {
        this.qualityMappingMode = qualityMappingMode;
    }

    public String getAbrMode() {
        return abrMode;
    }

    public void setAbrMode(String abrMode) {
        this.abrMode = abrMode;
    }

    public List<String> getAbrStartingProfile() {
        return abrStartingProfile;
    }

    public void setAbrStartingProfile(List<String> abrStartingProfile) {
        this.abrStartingProfile = abrStartingProfile;
    }

    public void setMaxConcurrentPlayback(Integer maxConcurrentPlayback) {
        this.maxConcurrentPlayback = maxConcurrentPlayback;
    }

    /**
     * Returns a boxed false when the flag was never set, so callers can unbox the result without a
     * null check.
     */
    public Boolean isAllowCasting() {
        return allowCasting != null ? allowCasting : false;
    }

    public void setAllowCasting(Boolean allowCasting) {
        this.allowCasting = allowCasting;
    }

    public HashMap<String, String> getQualityMapping() {
        return qualityMapping;
    }

    public void setQualityMapping(HashMap<String, String> qualityMapping) {
        this.qualityMapping = qualityMapping;
    }

    public Boolean getPortraitPlayerEnabled() {
        // The && short-circuits on null before unboxing, so an unset flag gives false instead of
        // throwing.
        return portraitPlayerEnabled != null && portraitPlayerEnabled;
    }

    public void setPortraitPlayerEnabled(Boolean portraitPlayerEnabled) {
        this.portraitPlayerEnabled = portraitPlayerEnabled;
    }

    public Boolean getPipPlayerEnabled() {
        return pipPlayerEnabled != null && pipPlayerEnabled;
    }

    public void setPipPlayerEnabled(Boolean pipPlayerEnabled) {
        this.pipPlayerEnabled = pipPlayerEnabled;
    }

    public Boolean getAllowOutsidePip() {
        return allowOutsidePip != null && allowOutsidePip;
    }

    public void setAllowOutsidePip(Boolean allowOutsidePip) {
        this.allowOutsidePip = allowOutsidePip;
    }

    /**
     * isLinear is unboxed and must not be null. For linear content, each call returns a new merged
     * object, so edits to it do not reach the stored configuration. For other content, the stored
     * object itself is returned, so edits to it do.
     */
    public PlayerControlConfig getFullScreenPlayerControls(Boolean isLinear) {
        if (isLinear) {
            return getLinearMergedConfiguration(fullScreenPlayerControls);
        } else {
            return fullScreenPlayerControls;
        }
    }

    public void setFullScreenPlayerControls(PlayerControlConfig fullScreenPlayerControls) {
        this.fullScreenPlayerControls = fullScreenPlayerControls;
    }

    /**
     * Follows the same linear and non-linear rule as getFullScreenPlayerControls, but merges with
     * the portrait configuration.
     */
    public PlayerControlConfig getPortraitPlayerControls(Boolean isLinear) {
        if (isLinear) {
            return getLinearMergedConfiguration(portraitPlayerControls);
        } else {
            return portraitPlayerControls;
        }
    }

    public void setPortraitPlayerControls(PlayerControlConfig portraitPlayerControls) {
        this.portraitPlayerControls = portraitPlayerControls;
    }

    public void setLinearPlayerControls(PlayerControlConfig linearPlayerControls) {
        this.linearPlayerControls = linearPlayerControls;
    }
    
    public void setcastConfigControl(PlayerControlConfig castConfigControl){
        this.castConfigControl = castConfigControl;
    }

    /**
     * Cast controls are returned as stored and are never merged with the linear configuration.
     */
    public PlayerControlConfig getcastConfigControl(){
        return castConfigControl;
    }
    
    public Boolean getPlayFromLastPosition() {
        return playFromLastPosition != null && playFromLastPosition;
    }

    public void setPlayFromLastPosition(Boolean playFromLastPosition) {
        this.playFromLastPosition = playFromLastPosition;
    }

    public Integer getMaxResumePercent() {
        // For example, an unset value returns 95 and a stored 80 returns 80.
        return maxResumePercent != null ? maxResumePercent : 95;
    }

    public void setMaxResumePercent(Integer maxResumePercent) {
        this.maxResumePercent = maxResumePercent;
    }

    /**
     * Builds a fresh configuration in which most flags are true only when both the linear
     * configuration and the given mode's configuration enable them. For example, a linear
     * showSeekBar of false combined with a full-screen showSeekBar of true gives false.
     */
    private PlayerControlConfig getLinearMergedConfiguration(PlayerControlConfig
                                                                     settingsConfigPlayerControls) {
        PlayerControlConfig playerControls = new PlayerControlConfig();
        // If either configuration is null, no merge happens and the fallback below returns the
        // argument unchanged, which may itself be null.
        if (settingsConfigPlayerControls != null && linearPlayerControls != null) {
            playerControls.setEnableAutoRotate(linearPlayerControls.getEnableAutoRotate() && settingsConfigPlayerControls.getEnableAutoRotate());
            playerControls.setEnableBingeWatching(linearPlayerControls.getEnableBingeWatching() && settingsConfigPlayerControls.getEnableBingeWatching());
            // This is the one flag taken from the mode's configuration alone, without the AND with
            // the linear setting.
            playerControls.setShowOrientationSwitch(settingsConfigPlayerControls.getShowOrientationSwitch());
            playerControls.setShowAudioSelector(linearPlayerControls.getShowAudioSelector() && settingsConfigPlayerControls.getShowAudioSelector());
            playerControls.setShowBackButton(linearPlayerControls.getShowBackButton() && settingsConfigPlayerControls.getShowBackButton());
            playerControls.setShowTotalDuration(linearPlayerControls.getShowTotalDuration() && settingsConfigPlayerControls.getShowTotalDuration());
            playerControls.setShowRemainingTime(linearPlayerControls.getShowRemainingTime() && settingsConfigPlayerControls.getShowRemainingTime());
            playerControls.setShowTitleView(linearPlayerControls.getShowTitleView() && settingsConfigPlayerControls.getShowTitleView());
            playerControls.setShowBreadCrumbView(linearPlayerControls.getShowBreadCrumbView() && settingsConfigPlayerControls.getShowBreadCrumbView());
            playerControls.setShowSubtitleSelector(linearPlayerControls.getShowSubtitleSelector() && settingsConfigPlayerControls.getShowSubtitleSelector());
            playerControls.setEnableAutoPlay(linearPlayerControls.getEnableAutoPlay() && settingsConfigPlayerControls.getEnableAutoPlay());
            playerControls.setShowSeekPreview(linearPlayerControls.getShowSeekPreview() && settingsConfigPlayerControls.getShowSeekPreview());
            playerControls.setShowSeekBar(linearPlayerControls.getShowSeekBar() && settingsConfigPlayerControls.getShowSeekBar());
            playerControls.setShowRewButton(linearPlayerControls.getShowRewButton() && settingsConfigPlayerControls.getShowRewButton());
            playerControls.setShowFwdButton(linearPlayerControls.getShowFwdButton() && settingsConfigPlayerControls.getShowFwdButton());
            playerControls.setShowQualitySelector(linearPlayerControls.getShowQualitySelector() && settingsConfigPlayerControls.getShowQualitySelector());
            playerControls.setShowPrevButton(linearPlayerControls.getShowPrevButton() && settingsConfigPlayerControls.getShowPrevButton());
            playerControls.setShowPlayPauseButton(linearPlayerControls.getShowPlayPauseButton() && settingsConfigPlayerControls.getShowPlayPauseButton());
            playerControls.setShowNextButton(linearPlayerControls.getShowNextButton() && settingsConfigPlayerControls.getShowNextButton());
            playerControls.setShowMuteButton(linearPlayerControls.getShowMuteButton() && settingsConfigPlayerControls.getShowMuteButton());

            playerControls.setShowFontSizeSelector(linearPlayerControls.getShowFontSizeSelector() && settingsConfigPlayerControls.getShowFontSizeSelector());
            playerControls.setShowElapsedTime(linearPlayerControls.getShowElapsedTime() && settingsConfigPlayerControls.getShowElapsedTime());
            // Seek durations, the binge countdown, the theme, the back-to-live and
            // watch-from-start options and the picture-in-picture button come only from the linear
            // configuration.
            playerControls.setFwdDurations(linearPlayerControls.getFwdDurations());
            playerControls.setRewDurations(linearPlayerControls.getRewDurations());
            playerControls.setBingeCountdownDurations(linearPlayerControls.getBingeCountdownDurations());
            playerControls.setTheme(linearPlayerControls.getTheme());
            playerControls.setBackToLive(linearPlayerControls.getBackToLive());
            playerControls.setWatchFromStart(linearPlayerControls.getWatchFromStart());
            playerControls.setPipButton(linearPlayerControls.getPipButton());
            // The selector theme always comes from the full-screen configuration, even when the
            // portrait configuration is being merged; if the full-screen configuration is null, it
            // is left at the new object's default.
            if (fullScreenPlayerControls != null) {
                playerControls.setSelectorTheme(fullScreenPlayerControls.getSelectorTheme());
            }

            return playerControls;
        }
        return settingsConfigPlayerControls;
    }

    public Boolean getDebugModeEnabled() {
        return debugModeEnabled != null && debugModeEnabled;
    }

    public void setDebugModeEnabled(Boolean debugModeEnabled) {
        this.debugModeEnabled = debugModeEnabled;
    }
}
