/*
 * Gson target for the inner license reply object; its single license field carries the Base64
 * license text returned by the server.
 */
package com.syrabex.create.player.drm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetWidevineLicenseResponse {

    @Expose
    @SerializedName("license") private String license;

    public String getLicense() { return license; }
}
