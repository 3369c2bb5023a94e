/*
 * Request body that Gson serializes for the password-reset call, with both fields filled through
 * the setters before sending. With Gson's default settings, a field left null is omitted from the
 * JSON rather than sent as null.
 */
package com.syrabex.create.mvvm.rest.models.mpx.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The request that mails a password-reset link to the user.
 */
public class ForgotPassword {
    @Expose
    @SerializedName("userName")
    private String userName;
    @Expose
    @SerializedName("identityProvider")
    private String identityProvider;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getIdentityProvider() {
        return identityProvider;
    }

    public void setIdentityProvider(String identityProvider) {
        this.identityProvider = identityProvider;
    }
}
