package com.syrabex.create.mvvm.rest.models.contentful;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The JSON held in an auth configuration's additionalConfiguration: the callback URLs that leave
 * the sign-in web view for the outside browser.
 */
public class AuthAdditionalConfig {
    @Expose
    @SerializedName("externalUrls")
    private List<String> externalUrls;

    public List<String> getExternalUrls() {
        return externalUrls;
    }
}
