/*
 * Mutable holder of seven string settings and two long settings, each exposed through a plain
 * getter and setter with no checks. It does not extend Item, unlike most classes in this package.
 * Strings start as null and longs start as 0 until a setter runs.
 */
package com.syrabex.create.mvvm.rest.models.contentful;

public class AuthConfiguration {
    private String identityProvider;
    private String authorizeUrl;
    private String redirectUri;
    private String authClientId;
    /**
     * Primitive long, so an unset value reads as 0 rather than null, and callers cannot tell a
     * missing value from an explicit 0.
     */
    private long logoutExtendPeriod;
    /**
     * Same as above: defaults to 0, and this class does no unit conversion or range check.
     */
    private long accessTokenRefreshInterval;
    private String registrationUri;
    private String logoutRedirectUri;
    /**
     * Held as one raw string; any structure inside it is left for the caller to parse.
     */
    private String additionalConfiguration;

    public String getIdentityProvider() {
        return identityProvider;
    }

    public void setIdentityProvider(String identityProvider) {
        this.identityProvider = identityProvider;
    }

    public String getAuthorizeUrl() {
        return authorizeUrl;
    }

    public void setAuthorizeUrl(String authorizeUrl) {
        this.authorizeUrl = authorizeUrl;
    }

    public String getRedirectUri() {
        return redirectUri;
    }

    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    public String getAuthClientId() {
        return authClientId;
    }

    public void setAuthClientId(String authClientId) {
        this.authClientId = authClientId;
    }

    public long getLogoutExtendPeriod() {
        return logoutExtendPeriod;
    }

    /**
     * Accepts any long, including negatives, and stores it unchanged.
     */
    public void setLogoutExtendPeriod(long logoutExtendPeriod) {
        this.logoutExtendPeriod = logoutExtendPeriod;
    }

    public long getAccessTokenRefreshInterval() {
        return accessTokenRefreshInterval;
    }

    public void setAccessTokenRefreshInterval(long accessTokenRefreshInterval) {
        this.accessTokenRefreshInterval = accessTokenRefreshInterval;
    }

    public String getRegistrationUri() {
        return registrationUri;
    }

    public void setRegistrationUri(String registrationUri) {
        this.registrationUri = registrationUri;
    }

    public String getLogoutRedirectUri() {
        return logoutRedirectUri;
    }

    public void setLogoutRedirectUri(String logoutRedirectUri) {
        this.logoutRedirectUri = logoutRedirectUri;
    }

    public String getAdditionalConfiguration() {
        return additionalConfiguration;
    }

    public void setAdditionalConfiguration(String additionalConfiguration) {
        this.additionalConfiguration = additionalConfiguration;
    }
}
