/*
 * Gson request body for logout, carrying the account, profile and device ids. Ids left null are
 * normally left out when Gson writes the body.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Logout {
    @SerializedName("account_id")
    @Expose
    private Integer account_id;
    @SerializedName("profile_id")
    @Expose
    private Integer profile_id;
    @SerializedName("device_id")
    @Expose
    private String device_id;

    public Integer getAccount_id() {
        return account_id;
    }

    public void setAccount_id(Integer account_id) {
        this.account_id = account_id;
    }

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public Integer getProfile_id() {
        return profile_id;
    }

    public void setProfile_id(Integer profile_id) {
        this.profile_id = profile_id;
    }
}
