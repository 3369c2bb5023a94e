/*
 * Registration payload holding a user name, password and identity provider, built through chained
 * setters. With no annotations, Gson uses the field names themselves as JSON keys.
 */
package com.syrabex.create.mvvm.rest.models.mpx.login;

public class RegistrationRequest {
    private String userName;
    private String password;
    private String identityProvider;

    /**
     * Returns this so that all three setters can be chained in one expression.
     */
    public RegistrationRequest setUserName(String userName) {
        this.userName = userName;
        return this;
    }

    public RegistrationRequest setPassword(String password) {
        this.password = password;
        return this;
    }

    public RegistrationRequest setIdentityProvider(String identityProvider) {
        this.identityProvider = identityProvider;
        return this;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }

    public String getIdentityProvider() {
        return identityProvider;
    }
}
