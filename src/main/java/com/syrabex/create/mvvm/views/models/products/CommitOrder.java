/*
 * Gson model for committing an order: the purchased items, platform, provider ID, expiry, receipt
 * text, signature and a test flag. Every field is marked @Expose with an explicit JSON key. Each
 * setter returns this, so a request can be built in one chained expression.
 */
package com.syrabex.create.mvvm.views.models.products;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class CommitOrder {
    /**
     * The Java name differs from the JSON key, so this list is read and written as
     * purchaseItemInfos.
     */
    @Expose
    @SerializedName("purchaseItemInfos")
    private ArrayList<PaymentProperties> paymentProperties;
    @Expose
    @SerializedName("platform")
    private String platform;
    @Expose
    @SerializedName("providerId")
    private String providerId;
    /**
     * Boxed types here and below stay null when unset, and Gson leaves null fields out of its
     * output unless serializeNulls is enabled.
     */
    @Expose
    @SerializedName("expires")
    private Long expires;
    @Expose
    @SerializedName("receiptInfo")
    private String receiptInfo;
    @Expose
    @SerializedName("signature")
    private String signature;
    @Expose
    @SerializedName("testOrder")
    private Boolean testOrder;

    public ArrayList<PaymentProperties> getPaymentProperties() {
        return paymentProperties;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to it show up in this
     * object.
     */
    public CommitOrder setPaymentProperties(ArrayList<PaymentProperties> paymentProperties) {
        this.paymentProperties = paymentProperties;
        return this;
    }

    public String getPlatform() {
        return platform;
    }

    public CommitOrder setPlatform(String platform) {
        this.platform = platform;
        return this;
    }

    public String getProviderId() {
        return providerId;
    }

    public CommitOrder setProviderId(String providerId) {
        this.providerId = providerId;
        return this;
    }

    public Long getExpires() {
        return expires;
    }

    public CommitOrder setExpires(Long expires) {
        this.expires = expires;
        return this;
    }

    public String getReceiptInfo() {
        return receiptInfo;
    }

    public CommitOrder setReceiptInfo(String receiptInfo) {
        this.receiptInfo = receiptInfo;
        return this;
    }

    public String getSignature() {
        return signature;
    }

    public CommitOrder setSignature(String signature) {
        this.signature = signature;
        return this;
    }

    public Boolean getTestOrder() {
        return testOrder;
    }

    public CommitOrder setTestOrder(Boolean testOrder) {
        this.testOrder = testOrder;
        return this;
    }
}
