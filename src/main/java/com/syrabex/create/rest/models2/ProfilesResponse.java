package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The profiles of the signed-in account and the account's parental PIN.
 */
public class ProfilesResponse extends BaseResponse {
    @Expose
    @SerializedName("profiles")
    private List<UserProfile> profiles;
    @Expose
    @SerializedName("pin")
    private String pin;

    public List<UserProfile> getProfiles() {
        return profiles;
    }

    public String getPin() {
        return pin;
    }
}
