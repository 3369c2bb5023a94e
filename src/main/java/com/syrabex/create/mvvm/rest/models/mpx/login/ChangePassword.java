/*
 * Request body for a password change, carrying the identity provider, the old and new password and
 * a platform tag. Gson writes each field under its serialized name. Under Gson's default settings,
 * fields left null are left out of the JSON.
 */
package com.syrabex.create.mvvm.rest.models.mpx.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChangePassword {
    @SerializedName("identityProvider")
    @Expose
    private String identityProvider;
    @SerializedName("oldPassword")
    @Expose
    private String oldPassword;
    @SerializedName("newPassword")
    @Expose
    private String newPassword;
    /**
     * Preset to "android" so callers need not set it. Gson also keeps this preset when incoming
     * JSON lacks the key, because the implicit no-arg constructor runs the initializer.
     */
    @SerializedName("platform")
    @Expose
    private String platform = "android";

    /**
     * @return The identityProvider
     */
    public String getIdentityProvider() {
        return identityProvider;
    }

    /**
     * @param identityProvider The identityProvider
     */
    public void setIdentityProvider(String identityProvider) {
        this.identityProvider = identityProvider;
    }

    /**
     * @return The oldPassword
     */
    public String getOldPassword() {
        return oldPassword;
    }

    /**
     * @param oldPassword The oldPassword
     */
    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    /**
     * @return The newPassword
     */
    public String getNewPassword() {
        return newPassword;
    }

    /**
     * @param newPassword The newPassword
     */
    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
    }

    /**
     * @return The platform
     */
    public String getPlatform() {
        return platform;
    }

    /**
     * @param platform The platform
     */
    public void setPlatform(String platform) {
        // Overwrites the "android" default. Passing null removes the platform key from JSON
        // written with Gson's default settings.
        this.platform = platform;
    }

}
