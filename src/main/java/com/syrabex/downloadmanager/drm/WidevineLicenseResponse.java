/*
 * Gson model for the license server reply. The getter reaches into the nested response object and
 * returns its license string, or null when that nested object is missing from the reply.
 */
package com.syrabex.downloadmanager.drm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WidevineLicenseResponse {
    @SerializedName("getWidevineLicenseResponse")
    @Expose
    private GetWidevineLicenseResponse getWidevineLicenseResponse;

    public String getGetWidevineLicenseResponse() {
        if(getWidevineLicenseResponse == null){
            return null;
        }
        return getWidevineLicenseResponse.getLicense();
    }
}
