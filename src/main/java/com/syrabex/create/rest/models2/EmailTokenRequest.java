/*
 * Gson request body for an email token, carrying token_type, uri and login. The getter and setter
 * names keep the underscore style of the JSON keys.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmailTokenRequest {
    @SerializedName("token_type")
    @Expose
    private String token_type;
    @SerializedName("uri")
    @Expose
    private String uri;
    @SerializedName("login")
    @Expose
    private String login;

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getToken_type() {
        return token_type;
    }

    public void setToken_type(String token_type) {
        this.token_type = token_type;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
