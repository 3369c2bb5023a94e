/*
 * Login request body that can carry several groups of fields: user name and password, an
 * authorization code with a redirect URL, or auth info with a token duration and refresh flag.
 * Each constructor fills one group along with authMode and identityProvider, and every constructor
 * sets platform to "android". Most setters return this for chaining, but setTokenDuration and
 * setProfileId return nothing. Under Gson's default settings, fields left null are left out of the
 * JSON, so a request sends only the fields that were set.
 */
package com.syrabex.create.mvvm.rest.models.mpx.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TrustedCode {
    @SerializedName("userName")
    @Expose
    private String userName;
    @SerializedName("password")
    @Expose
    private String password;
    @SerializedName("authMode")
    @Expose
    private String authMode;
    @SerializedName("identityProvider")
    @Expose
    private String identityProvider;
    /**
     * Boxed so it can stay null and be left out, which a primitive false could not express.
     */
    @SerializedName("forceRefresh")
    @Expose
    private Boolean forceRefresh;
    @SerializedName("authInfo")
    @Expose
    private String authInfo;
    @SerializedName("code")
    @Expose
    private String code;
    @SerializedName("platform")
    @Expose
    private String platform;
    @SerializedName("redirectUrl")
    @Expose
    private String redirectUrl;
    @SerializedName("personas")
    @Expose
    private Boolean personas;
    @SerializedName("profileId")
    @Expose
    private String profileId;
    @SerializedName("tokenDuration")
    @Expose
    private String tokenDuration;

    /**
     * Sets only platform; every other field comes from the setters afterwards.
     */
    public TrustedCode() {
        this.platform = "android";
    }

    /**
     * Fills code and redirectUrl. userName, password, authInfo, tokenDuration, forceRefresh and
     * profileId stay null.
     */
    public TrustedCode(String code, String authMode, String identityProvider, String redirectUrl, boolean personas) {

        this.code = code;
        this.authMode = authMode;
        this.identityProvider = identityProvider;
        this.redirectUrl = redirectUrl;
        this.platform = "android";
        this.personas = personas;
    }

    /**
     * Fills authInfo, forceRefresh and tokenDuration in place of code and redirectUrl, leaving
     * profileId null.
     */
    public TrustedCode(String authMode, Boolean forceRefresh, String identityProvider, String authInfo, String tokenDuration, boolean personas) {


        this.authMode = authMode;
        this.forceRefresh = forceRefresh;
        this.identityProvider = identityProvider;
        this.authInfo = authInfo;
        this.tokenDuration = tokenDuration;
        this.platform = "android";
        this.personas = personas;
    }

    /**
     * Same as the previous constructor, but also stores id as profileId.
     */
    public TrustedCode(String authMode, Boolean forceRefresh, String identityProvider, String authInfo, String tokenDuration, boolean personas, String id) {


        this.authMode = authMode;
        this.forceRefresh = forceRefresh;
        this.identityProvider = identityProvider;
        this.authInfo = authInfo;
        this.tokenDuration = tokenDuration;
        this.platform = "android";
        this.personas = personas;
        this.profileId = id;
    }

    public TrustedCode setAuthMode(String authMode) {
        this.authMode = authMode;
        return this;
    }

    public TrustedCode setIdentityProvider(String identityProvider) {
        this.identityProvider = identityProvider;
        return this;
    }

    public TrustedCode setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public TrustedCode setPassword(String password) {
        this.password = password;
        return this;
    }

    public void setTokenDuration(String tokenDuration) {
        this.tokenDuration = tokenDuration;
    }

    /**
     * Reads a null as false, for example after the no-arg constructor, so callers can unbox the
     * result without a null check.
     */
    public Boolean getPersonas() {
        return personas != null ? personas : false;
    }

    public TrustedCode setPersonas(Boolean personas) {
        this.personas = personas;
        return this;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }
}
