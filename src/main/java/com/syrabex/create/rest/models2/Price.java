/*
 * Describes one price sheet entry, which Gson maps from snake_case keys. It holds the sheet's id
 * and name, a one-off and a recurring amount each in whole and decimal form, a currency, a free
 * flag and a domain. Every getter returns the stored boxed value, so any key absent from the
 * payload reads as null. Being Serializable lets it pass through Java serialization, and every
 * field type here is itself serializable.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Price implements Serializable {

    @SerializedName("pricesheet_id")
    @Expose
    private Integer pricesheetId;

    @SerializedName("pricesheet_name")
    @Expose
    private String pricesheetName;

    /**
     * The whole amount and real_amount are separate fields. The code derives neither one from the
     * other, so they are only consistent if the payload makes them so.
     */
    @SerializedName("amount")
    @Expose
    private Integer amount;

    @SerializedName("real_amount")
    @Expose
    private Double realAmount;

    @SerializedName("currency")
    @Expose
    private String currency;

    /**
     * Like amount, this is kept apart from real_recurring_amount and is never computed from it.
     */
    @SerializedName("recurring_amount")
    @Expose
    private Integer recurringAmount;

    @SerializedName("real_recurring_amount")
    @Expose
    private Double realRecurringAmount;

    /**
     * Boxed Boolean, so getIsFree returns null when the key is missing. Callers that unbox it to a
     * primitive boolean need to check for null first.
     */
    @SerializedName("is_free")
    @Expose
    private Boolean isFree;

    @SerializedName("domain")
    @Expose
    private String domain;

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public Integer getPricesheetId() {
        return pricesheetId;
    }

    public void setPricesheetId(Integer pricesheetId) {
        this.pricesheetId = pricesheetId;
    }

    public String getPricesheetName() {
        return pricesheetName;
    }

    public void setPricesheetName(String pricesheetName) {
        this.pricesheetName = pricesheetName;
    }

    public Integer getAmount() {
        return amount;
    }

    public void setAmount(Integer amount) {
        this.amount = amount;
    }

    public Double getRealAmount() {
        return realAmount;
    }

    public void setRealAmount(Double realAmount) {
        this.realAmount = realAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Integer getRecurringAmount() {
        return recurringAmount;
    }

    public void setRecurringAmount(Integer recurringAmount) {
        this.recurringAmount = recurringAmount;
    }

    public Double getRealRecurringAmount() {
        return realRecurringAmount;
    }

    public void setRealRecurringAmount(Double realRecurringAmount) {
        this.realRecurringAmount = realRecurringAmount;
    }

    public Boolean getIsFree() {
        return isFree;
    }

    public void setIsFree(Boolean isFree) {
        this.isFree = isFree;
    }
}
