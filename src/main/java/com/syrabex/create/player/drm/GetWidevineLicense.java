/*
 * Holds the release id and Base64 license challenge that Gson writes, through the exposed
 * serialized names, as the inner object of a Widevine license request body.
 */
package com.syrabex.create.player.drm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetWidevineLicense {
    @Expose
    @SerializedName("releasePid") private String releasePid;

    @Expose
    @SerializedName("widevineChallenge") private String widevineChallenge;
    GetWidevineLicense(String relesePid , String widevineChallenge) {
        this.releasePid = relesePid;
        this.widevineChallenge = widevineChallenge;
    }
}
