/*
 * Top-level Gson body for a license call: it serializes as an object whose getWidevineLicense key
 * wraps the release id and challenge built by the constructor.
 */
package com.syrabex.create.player.drm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WidevineLicenseRequest {
    @Expose
    @SerializedName("getWidevineLicense") private GetWidevineLicense getWidevineLicense;

    public GetWidevineLicense getGetWidevineLicense() { return getWidevineLicense; }

    WidevineLicenseRequest(String releasePid, String widevineChallenge) {
        this.getWidevineLicense = new GetWidevineLicense(releasePid, widevineChallenge);
    }
}
