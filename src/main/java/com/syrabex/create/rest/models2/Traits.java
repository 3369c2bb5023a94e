/*
 * Holds two strings from a Gson payload, the address under ip_address and the isp, with plain
 * accessors and no validation.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Traits {
    @Expose
    @SerializedName("ip_address")
    private String userIp;

    @Expose
    @SerializedName("isp")
    private String isp;

    public String getIsp() {
        return isp;
    }

    public void setIsp(String isp) {
        this.isp = isp;
    }

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }
}
