/*
 * Gson model of the reply to a profile selection: a token, its duration and lists of user profiles
 * and api mappings, on top of the fields of BaseResponse. Every field carries @Expose, so the
 * fields are read even by a Gson that skips fields without that annotation.
 */
package com.syrabex.create.mvvm.rest.models.mpx.profile;

import com.syrabex.create.rest.models2.BaseResponse;
import com.syrabex.create.rest.models2.UserProfile;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SelectProfileResponse extends BaseResponse {

    /**
     * Boxed, so a reply without a duration leaves null here rather than 0.
     */
    @SerializedName("duration")
    @Expose
    private Long duration;

    @SerializedName("token")
    @Expose
    private String token;

    /**
     * Both lists stay null when the reply leaves them out, so callers must check for null before
     * iterating.
     */
    @SerializedName("profile")
    @Expose
    private ArrayList<UserProfile> profile = null;
    @SerializedName("apiMapping")
    @Expose
    private ArrayList<ApiMapping> apiMapping = null;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public ArrayList<UserProfile> getProfile() {
        return profile;
    }

    public void setProfile(ArrayList<UserProfile> profile) {
        this.profile = profile;
    }

    public ArrayList<ApiMapping> getApiMapping() {
        return apiMapping;
    }

    public void setApiMapping(ArrayList<ApiMapping> apiMapping) {
        this.apiMapping = apiMapping;
    }

}
