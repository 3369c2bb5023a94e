/*
 * Gson request body that pairs a pin with a profile_id, sent when changing profile.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangeProfileRequest {
    @SerializedName("pin")
    @Expose
    private String pin;
    @SerializedName("profile_id")
    @Expose
    private Integer profileId;

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public Integer getProfileId() {
        return profileId;
    }

    public void setProfileId(Integer profileId) {
        this.profileId = profileId;
    }

}
