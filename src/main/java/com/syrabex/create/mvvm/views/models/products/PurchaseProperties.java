/*
 * Gson maps each JSON key of the purchase onto the field of the same name. The class stores the
 * values and returns them unchanged, with no parsing of the state or the time.
 */
package com.syrabex.create.mvvm.views.models.products;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The store purchase behind a committed order: its token, state, renewal, order id, package, product and time.
 */
public class PurchaseProperties {
    /**
     * Null when the answer carries no token; the other string fields behave the same way.
     */
    @Expose
    @SerializedName("purchaseToken")
    private String purchaseToken;
    /**
     * Kept as a string exactly as sent; no mapping to numeric states happens here.
     */
    @Expose
    @SerializedName("purchaseState")
    private String purchaseState;
    /**
     * A primitive, so an answer without this key reads as false, which cannot be told apart from
     * an explicit false.
     */
    @Expose
    @SerializedName("autoRenewing")
    private boolean autoRenewing;
    @Expose
    @SerializedName("orderId")
    private String orderId;
    @Expose
    @SerializedName("packageName")
    private String packageName;
    @Expose
    @SerializedName("productId")
    private String productId;
    /**
     * Boxed, so a missing purchase time stays null, and callers unboxing it to a long must check
     * first.
     */
    @Expose
    @SerializedName("purchaseTime")
    private Long purchaseTime;

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseState() {
        return purchaseState;
    }

    public void setPurchaseState(String purchaseState) {
        this.purchaseState = purchaseState;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }

    public void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Long getPurchaseTime() {
        return purchaseTime;
    }

    public void setPurchaseTime(Long purchaseTime) {
        this.purchaseTime = purchaseTime;
    }
}
