/*
 * Request body for sign-out. The field names keep the snake_case JSON keys, so the getters and
 * setters carry underscores too. Gson writes each field under its key and, with its default
 * settings, leaves out any id left null.
 */
package com.syrabex.create.mvvm.rest.models.mpx.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The ids a sign-out sends: the device, the account and the profile.
 */
public class Logout {
    @Expose
    @SerializedName("device_id")
    private String device_id;
    @Expose
    @SerializedName("account_id")
    private String account_id;
    @Expose
    @SerializedName("profile_id")
    private String profile_id;

    public String getDevice_id() {
        return device_id;
    }

    public void setDevice_id(String device_id) {
        this.device_id = device_id;
    }

    public String getAccount_id() {
        return account_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public String getProfile_id() {
        return profile_id;
    }

    public void setProfile_id(String profile_id) {
        this.profile_id = profile_id;
    }
}
