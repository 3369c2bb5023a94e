/*
 * Gson model for the inner license object of the server reply. The field is null when absent from
 * the reply.
 */
package com.syrabex.downloadmanager.drm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetWidevineLicenseResponse {
    @SerializedName("license")
    @Expose
    private String license;

    public String getLicense() {
        return license;
    }
}
