/*
 * Holds the profile-management settings that Gson reads from JSON, with each key mapped to a field
 * through its annotation. Most getters replace a missing value with a fixed default, so callers
 * get a usable value when the payload leaves a key out. A few getters return the raw field and can
 * yield null. The avatar list arrives as a JSON string and is parsed on every call to getAvatars
 * through the nested AvatarList holder, so the stored text must hold an object with an avatars
 * array.
 */
package com.syrabex.create.models;

import com.syrabex.create.mvvm.rest.models.contentful.theme.Theme;
import com.google.gson.Gson;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class FeatureProfileManagement {
    /**
     * Boxed so that an absent key stays null and the getter can substitute its default of 5.
     */
    @SerializedName("inCorrectPinRetryCount")
    @Expose
    private Integer inCorrectPinRetryCount;

    @SerializedName("enablePushNotification")
    @Expose
    private Boolean enablePushNotification;

    @SerializedName("requireKidsPin")
    @Expose
    private Boolean requireKidsPin;

    @SerializedName("showSelectionOnStart")
    @Expose
    private Boolean showSelectionOnStart;

    /**
     * With no SerializedName, Gson matches these two themes by the field names themselves.
     */
    @Expose
    private Theme themeProfilePopUp;

    @Expose
    private Theme themeProfileDetails;

    public Theme getThemeProfilePopUp() {
        return themeProfilePopUp;
    }

    public void setThemeProfilePopUp(Theme themeProfilePopUp) {
        this.themeProfilePopUp = themeProfilePopUp;
    }

    public Theme getThemeProfileDetails() {
        return themeProfileDetails;
    }

    public void setThemeProfileDetails(Theme themeProfileDetails) {
        this.themeProfileDetails = themeProfileDetails;
    }

    public Theme getThemeProfileList() {
        return themeProfileList;
    }

    /**
     * Stores the raw JSON text as given; nothing is parsed until getAvatars runs, so a malformed
     * string only surfaces as an error there.
     */
    public void setAvatars(String avatars) {
        this.avatars = avatars;
    }

    @Expose
    @SerializedName("themeProfileList")
    private Theme themeProfileList;
    /**
     * Kept as text rather than as a list; see getAvatars for the shape it must have.
     */
    @Expose
    @SerializedName("avatars")
    private String avatars;
    @Expose
    @SerializedName("enableKidsMode")
    private Boolean enableKidsMode;
    @Expose
    @SerializedName("profileNameMinChars")
    private Integer profileNameMinChars;
    @Expose
    @SerializedName("profileNameMaxChars")
    private Integer profileNameMaxChars;
    /**
     * The JSON key differs from the field name, so the payload must use the key exactly as written
     * here.
     */
    @Expose
    @SerializedName("profiletNameValidationRegex")
    private String profileNameValidationRegex;
    @Expose
    @SerializedName("requireLoginToResetPin")
    private Boolean requireLoginToResetPin;
    @Expose
    @SerializedName("maximumProfiles")
    private Integer maximumProfiles;

    public void setThemeProfileList(Theme themeProfileList) {
        this.themeProfileList = themeProfileList;
    }

    public Integer getMaximumProfiles() {
        return this.maximumProfiles;
    }

    public void setMaximumProfiles(Integer maximumProfiles) {
        this.maximumProfiles = maximumProfiles;
    }

    /**
     * Builds a fresh default Gson, parses the stored text into AvatarList and returns its list.
     * For example, {"avatars":["a.png","b.png"]} yields a two-element list. A default Gson ignores
     * Expose, which is why the nested field needs no Expose.
     */
    public ArrayList<String> getAvatars() {
        Gson gson = new Gson();
        return gson.fromJson(this.avatars, FeatureProfileManagement.AvatarList.class).avatars;
    }

    /**
     * Same effect as setAvatars: both write the one avatars string.
     */
    public void setAvatar(String avatars) {
        this.avatars = avatars;
    }

    /**
     * Unlike the max-chars getter, this returns null when the key is absent, so callers must
     * handle a missing minimum.
     */
    public Integer getProfileNameMinChars() {
        return profileNameMinChars;
    }

    public void setProfileNameMinChars(Integer profileNameMinChars) {
        this.profileNameMinChars = profileNameMinChars;
    }

    public Integer getProfileNameMaxChars() {
        // A missing maximum falls back to 30 characters.
        if (profileNameMaxChars == null) {
            return 30;
        }
        return profileNameMaxChars;
    }

    public void setProfileNameMaxChars(Integer profileNameMaxChars) {
        this.profileNameMaxChars = profileNameMaxChars;
    }

    public String getProfileNameValidationRegex() {
        return profileNameValidationRegex;
    }

    public void setProfileNameValidationRegex(String profileNameValidationRegex) {
        this.profileNameValidationRegex = profileNameValidationRegex;
    }

    public Boolean getEnableKidsMode() {
        if (enableKidsMode == null) {
            return false;
        }
        return enableKidsMode;
    }

    public void setEnableKidsMode(Boolean enableKidsMode) {
        this.enableKidsMode = enableKidsMode;
    }

    public Boolean getRequireLoginToResetPin() {
        return requireLoginToResetPin;
    }

    public void setRequireLoginToResetPin(Boolean requireLoginToResetPin) {
        this.requireLoginToResetPin = requireLoginToResetPin;
    }

    public Boolean getShowSelectionOnStart() {
        if (showSelectionOnStart == null) {
            return false;
        }
        return showSelectionOnStart;
    }

    public void setShowSelectionOnStart(Boolean showSelectionOnStart) {
        this.showSelectionOnStart = showSelectionOnStart;
    }

    public Boolean getRequireKidsPin() {
        if (requireKidsPin == null) {
            return false;
        }
        return requireKidsPin;
    }

    public void setRequireKidsPin(Boolean requireKidsPin) {
        this.requireKidsPin = requireKidsPin;
    }

    public Boolean getEnablePushNotification() {
        // Push notifications default to on, while the other Boolean flags in this class default to
        // off.
        if (enablePushNotification == null) {
            return true;
        }
        return enablePushNotification;
    }

    public void setEnablePushNotification(Boolean enablePushNotification) {
        this.enablePushNotification = enablePushNotification;
    }

    public Integer getInCorrectPinRetryCount() {
        if (inCorrectPinRetryCount == null) {
            return 5;
        }
        return inCorrectPinRetryCount;
    }

    public void setInCorrectPinRetryCount(Integer inCorrectPinRetryCount) {
        this.inCorrectPinRetryCount = inCorrectPinRetryCount;
    }

    /**
     * Gson target for the avatars text; its field name already matches the key, so the annotation
     * only restates it.
     */
    static class AvatarList {
        @SerializedName("avatars")
        ArrayList<String> avatars;
    }

}
