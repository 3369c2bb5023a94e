/*
 * Top-level Gson target for the license reply; the getter unwraps the nested
 * getWidevineLicenseResponse object and returns null when that object was absent.
 */
package com.syrabex.create.player.drm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WidevineLicenseResponse {

    @Expose
    @SerializedName("getWidevineLicenseResponse") private GetWidevineLicenseResponse getWidevineLicenseResponse;

    public String getGetWidevineLicenseResponse() {
        return getWidevineLicenseResponse == null ? null : getWidevineLicenseResponse.getLicense();
    }
}
