/*
 * Gson model linking a device to an account profile, with autologin and default flags and a dates
 * object. Every value is a boxed type, so a missing JSON key reads back as null, not false.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceProfile {

    @SerializedName("account_profile")
    @Expose
    private AccountProfile accountProfile;
    @SerializedName("autologin")
    @Expose
    private Boolean autologin;
    /**
     * "default" is a Java keyword, so the field is named _default and mapped through
     * SerializedName.
     */
    @SerializedName("default")
    @Expose
    private Boolean _default;
    @SerializedName("dates")
    @Expose
    private Dates dates;

    public AccountProfile getAccountProfile() {
        return accountProfile;
    }

    public void setAccountProfile(AccountProfile accountProfile) {
        this.accountProfile = accountProfile;
    }

    public Boolean getAutologin() {
        return autologin;
    }

    public void setAutologin(Boolean autologin) {
        this.autologin = autologin;
    }

    public Boolean getDefault() {
        return _default;
    }

    public void setDefault(Boolean _default) {
        this._default = _default;
    }

    public Dates getDates() {
        return dates;
    }

    public void setDates(Dates dates) {
        this.dates = dates;
    }

}
