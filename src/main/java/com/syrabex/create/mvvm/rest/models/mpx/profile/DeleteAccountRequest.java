/*
 * Holds the JSON body of an account deletion request, which Gson writes under the keys given in
 * @SerializedName. Unset strings stay null, and a default Gson leaves null fields out, while the
 * two flags are always written, as false unless set. None of the fields carry @Expose, so a Gson
 * built with excludeFieldsWithoutExposeAnnotation would write none of them.
 */
package com.syrabex.create.mvvm.rest.models.mpx.profile;

import com.google.gson.annotations.SerializedName;

public class DeleteAccountRequest {

    @SerializedName("identityProvider")
    private String identityProvider;

    @SerializedName("deleteAccount")
    private boolean deleteAccount;

    @SerializedName("signOutAll")
    private boolean signOutAll;

    @SerializedName("platform")
    private String platform;

    public String getIdentityProvider() {
        return identityProvider;
    }

    public void setIdentityProvider(String identityProvider) {
        this.identityProvider = identityProvider;
    }

    public boolean isDeleteAccount() {
        return deleteAccount;
    }

    public void setDeleteAccount(boolean deleteAccount) {
        this.deleteAccount = deleteAccount;
    }

    public boolean isSignOutAll() {
        return signOutAll;
    }

    public void setSignOutAll(boolean signOutAll) {
        this.signOutAll = signOutAll;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
