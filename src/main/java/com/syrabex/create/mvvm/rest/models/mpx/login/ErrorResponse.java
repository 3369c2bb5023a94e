/*
 * Maps an error body that Gson parses from a failed API call, so callers can read a code and a
 * text instead of a bare HTTP status. Each getter returns the parsed value, or null when the key
 * was absent.
 */
package com.syrabex.create.mvvm.rest.models.mpx.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The error body of the API: its numeric error code, the messages and the middleware correlation id.
 */
public class ErrorResponse {
    @Expose
    @SerializedName("errorCode")
    private Integer errorCode;
    /**
     * The body has two text keys, errorMessage and message. Each fills its own field and either
     * can be null, so a caller that shows text has to check both.
     */
    @Expose
    @SerializedName("errorMessage")
    private String errorMessage;
    @Expose
    @SerializedName("message")
    private String message;
    @Expose
    @SerializedName("middlewareCid")
    private String middlewareCid;

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMiddlewareCid() {
        return middlewareCid;
    }

    public void setMiddlewareCid(String middlewareCid) {
        this.middlewareCid = middlewareCid;
    }
}
