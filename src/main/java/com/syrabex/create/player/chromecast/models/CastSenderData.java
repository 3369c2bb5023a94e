/*
 * Holds the selection state that a sender reports back: access token, user language, request code,
 * chosen audio and subtitle languages, bitrate index and font scale.
 * CastReceiverData.getSelectionData fills the bitrate index and both languages from the receiver's
 * message and leaves the other fields at their defaults.
 */
package com.syrabex.create.player.chromecast.models;

/**
 * Model class
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class CastSenderData {

    private String accessToken;
    private String userLang;
    // Until set, requestCode is 0, both selected languages are null and selectedBitrateIndex is
    // -1, which lies outside the range of any list index.
    private int requestCode = 0;
    private String selectedAudioLang = null;
    private String selectedSubtitleLang = null;
    private int selectedBitrateIndex = -1;
    private String fontScale = "1";

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccesToken() {
        return accessToken;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public void setRequestCode(int requestCode) {
        this.requestCode = requestCode;
    }

    public String getSelectedAudioLang() {
        return selectedAudioLang;
    }

    public void setSelectedAudioLang(String selectedAudioLang) {
        this.selectedAudioLang = selectedAudioLang;
    }

    public String getSelectedSubtitleLang() {
        return selectedSubtitleLang;
    }

    public void setSelectedSubtitleLang(String selectedSubtitleLang) {
        this.selectedSubtitleLang = selectedSubtitleLang;
    }

    public int getSelectedBitrateIndex() {
        return selectedBitrateIndex;
    }

    public void setSelectedBitrateIndex(int selectedBitrateIndex) {
        this.selectedBitrateIndex = selectedBitrateIndex;
    }

    public void setFontScale(String fontScale) {
        this.fontScale = fontScale;
    }
}
