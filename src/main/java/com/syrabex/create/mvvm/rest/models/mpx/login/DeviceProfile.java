package com.syrabex.create.mvvm.rest.models.mpx.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DeviceProfile {

    @SerializedName("account_profile")
    @Expose
    private AccountProfile accountProfile;
    /**
     * Boxed Boolean, like _default, so it stays null when the key is missing. Callers must
     * null-check before unboxing.
     */
    @SerializedName("autologin")
    @Expose
    private Boolean autologin;
    @SerializedName("default")
    @Expose
    private Boolean _default;
    @SerializedName("dates")
    @Expose
    private Dates dates;


    /**
     * @return The accountProfile
     */
    public AccountProfile getAccountProfile() {
        return accountProfile;
    }

    /**
     * @param accountProfile The account_profile
     */
    public void setAccountProfile(AccountProfile accountProfile) {
        this.accountProfile = accountProfile;
    }

    /**
     * @return The autologin
     */
    public Boolean getAutologin() {
        return autologin;
    }

    /**
     * @param autologin The autologin
     */
    public void setAutologin(Boolean autologin) {
        this.autologin = autologin;
    }

    /**
     * @return The _default
     */
    public Boolean getDefault() {
        return _default;
    }

    /**
     * @param _default The default
     */
    public void setDefault(Boolean _default) {
        this._default = _default;
    }

    /**
     * @return The dates
     */
    public Dates getDates() {
        return dates;
    }

    /**
     * @param dates The dates
     */
    public void setDates(Dates dates) {
        this.dates = dates;
    }

}
