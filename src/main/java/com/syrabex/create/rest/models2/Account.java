package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrabex.create.mvvm.rest.models.mpx.login.Profile;

/**
 * An account of the older account API, with its profile.
 */
public class Account {
    @Expose
    @SerializedName("profile")
    private Profile profile;

    public Profile getProfile() {
        return profile;
    }

    public void setProfile(Profile profile) {
        this.profile = profile;
    }
}
