/*
 * A Gson-mapped response for a concurrency request. Each field is filled from the JSON key named
 * in its annotation. The response carries a code, an exception flag, a description, a correlation
 * id, a nested update or unlock result and an error string. Callers mostly read it through
 * getters; getException and getMessage derive values rather than return a field.
 */
package com.syrabex.create.player;

import com.google.gson.annotations.SerializedName;

public class ConcurrencyResponse {
    @SerializedName("responseCode")
    private String responseCode;
    @SerializedName("isException")
    private Boolean isException;
    @SerializedName("description")
    private String description;
    @SerializedName("correlationId")
    private String correlationId;
    @SerializedName("updateResponse")
    private ConcurrencyUpdateLockObj updateResponse;
    @SerializedName("unlockResponse")
    private ConcurrencyUnlockObj unlockResponse;
    @SerializedName("error")
    private String error;

    /**
     * The no-argument constructor gives Gson an empty object to fill field by field.
     */
    public ConcurrencyResponse() {

    }

    public String getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(String responseCode) {
        this.responseCode = responseCode;
    }

    /**
     * Treats an absent isException key (null) as false, so callers can test the result without a
     * null check.
     */
    public Boolean getException() {
        if (isException!=null) {
            return isException;
        } else {
            return false;
        }
    }

    /**
     * Joins the code and the description with one space. For example, code "E1" and description
     * "busy" give "E1 busy".
     */
    public String getMessage() {
        return responseCode+" "+description;
    }

    public void setException(Boolean exception) {
        isException = exception;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCorrelationId() {
        return correlationId;
    }

    public void setCorrelationId(String correlationId) {
        this.correlationId = correlationId;
    }

    public ConcurrencyUpdateLockObj getUpdateResponse() {
        return updateResponse;
    }

    public void setUpdateResponse(ConcurrencyUpdateLockObj updateResponse) {
        this.updateResponse = updateResponse;
    }

    public ConcurrencyUnlockObj getUnlockResponse() {
        return unlockResponse;
    }

    public void setUnlockResponse(ConcurrencyUnlockObj unlockResponse) {
        this.unlockResponse = unlockResponse;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
