/*
 * Maps the response Gson parses after a sign-in or token refresh, holding several tokens, the
 * signed-in user's fields and a result code. The subscription object reuses the nested
 * AccountDetailsResponse.Subscription type, so the same JSON shape is parsed the same way for both
 * responses. Every field is a reference type, so any key missing from the response leaves null,
 * including duration, newUser and successCode, which callers must null-check before unboxing.
 */
package com.syrabex.create.mvvm.rest.models.mpx.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to a sign-in, guest sign-in or token refresh: the tokens, their lifetime in seconds, the user and the result code.
 */
public class LoginResponse {
    /**
     * This is the first of three separate tokens; each is kept as given, and none is derived from
     * another here.
     */
    @Expose
    @SerializedName("token")
    private String token;
    @Expose
    @SerializedName("sessionToken")
    private String sessionToken;
    @Expose
    @SerializedName("profileToken")
    private String profileToken;
    @Expose
    @SerializedName("authInfo")
    private String authInfo;
    /**
     * This is a boxed Long in seconds, so a caller converting it to milliseconds multiplies by
     * 1000; for example, 3600 becomes 3,600,000 ms, which is one hour.
     */
    @Expose
    @SerializedName("duration")
    private Long duration;
    @Expose
    @SerializedName("userId")
    private String userId;
    @Expose
    @SerializedName("userName")
    private String userName;
    @Expose
    @SerializedName("firstName")
    private String firstName;
    @Expose
    @SerializedName("lastName")
    private String lastName;
    @Expose
    @SerializedName("gender")
    private String gender;
    @Expose
    @SerializedName("subscription")
    private AccountDetailsResponse.Subscription subscription;
    /**
     * This is a Boolean rather than a boolean, so null means the response said nothing, which
     * differs from an explicit false. Unboxing a null throws NullPointerException.
     */
    @Expose
    @SerializedName("newUser")
    private Boolean newUser;
    /**
     * This is parsed as an Integer, so a non-numeric value under this key makes Gson fail the
     * whole parse.
     */
    @Expose
    @SerializedName("successCode")
    private Integer successCode;
    @Expose
    @SerializedName("errorMessage")
    private String errorMessage;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public String getProfileToken() {
        return profileToken;
    }

    public void setProfileToken(String profileToken) {
        this.profileToken = profileToken;
    }

    public String getAuthInfo() {
        return authInfo;
    }

    public void setAuthInfo(String authInfo) {
        this.authInfo = authInfo;
    }

    public Long getDuration() {
        return duration;
    }

    public void setDuration(Long duration) {
        this.duration = duration;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public AccountDetailsResponse.Subscription getSubscription() {
        return subscription;
    }

    public void setSubscription(AccountDetailsResponse.Subscription subscription) {
        this.subscription = subscription;
    }

    public Boolean getNewUser() {
        return newUser;
    }

    public void setNewUser(Boolean newUser) {
        this.newUser = newUser;
    }

    public Integer getSuccessCode() {
        return successCode;
    }

    public void setSuccessCode(Integer successCode) {
        this.successCode = successCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
