package com.syrabex.downloadmanager.drm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetWidevineLicense {
    @SerializedName("releasePid")
    @Expose
    private String releasePid;

    @SerializedName("widevineChallenge")
    @Expose
    private String widevineChallenge;

    /**
     * @param releasePid         pid of the media
     * @param widevineChallenge Base 64 of the challenge
     */
    GetWidevineLicense(String releasePid, String widevineChallenge) {
        this.releasePid = releasePid;
        this.widevineChallenge = widevineChallenge;
    }
}
