/*
 * Gson request body. Its single getWidevineLicense member wraps the release pid and the Base64
 * challenge, so the serialized form nests both under that key.
 */
package com.syrabex.downloadmanager.drm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WidevineLicenseRequest {

    @SerializedName("getWidevineLicense")
    @Expose
    private GetWidevineLicense getWidevineLicense;

    public GetWidevineLicense getGetWidevineLicense() {
        return getWidevineLicense;
    }

    /**
     * @param releasePid         pid of the media
     * @param widevineChallenge Base 64 of the challenge
     */
    WidevineLicenseRequest(String releasePid, String widevineChallenge) {
        getWidevineLicense = new GetWidevineLicense(releasePid, widevineChallenge);
    }
}
