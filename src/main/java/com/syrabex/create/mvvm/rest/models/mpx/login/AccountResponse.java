package com.syrabex.create.mvvm.rest.models.mpx.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The answer to an account registration: whether it succeeded and, when it did, the new user's id
 * (successCode).
 */
public class AccountResponse {
    @Expose
    @SerializedName("success")
    private boolean success;
    @Expose
    @SerializedName("successCode")
    private String successCode;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getSuccessCode() {
        return successCode;
    }

    public void setSuccessCode(String successCode) {
        this.successCode = successCode;
    }
}
