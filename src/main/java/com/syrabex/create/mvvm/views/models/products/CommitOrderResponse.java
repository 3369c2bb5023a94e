/*
 * Holds that answer as Gson maps it from JSON: two strings and a boxed error code, stored and
 * returned without conversion.
 */
package com.syrabex.create.mvvm.views.models.products;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to committing an order: its status ("success" when done), and the error when not.
 */
public class CommitOrderResponse {
    @Expose
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("message")
    private String message;
    /**
     * Boxed, so an answer without this key leaves it null rather than 0, which keeps "no code"
     * apart from a code of zero.
     */
    @Expose
    @SerializedName("errorCode")
    private Integer errorCode;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * May be null, so unboxing it into an int without a check would throw a NullPointerException.
     */
    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }
}
