/*
 * Gson model of one purchased item: a currency, a product ID and a nested PurchaseProperties
 * object, with setters that return this. CommitOrder holds a list of these under the
 * purchaseItemInfos key.
 */
package com.syrabex.create.mvvm.views.models.products;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentProperties {
    @Expose
    @SerializedName("currency")
    private String currency;
    @Expose
    @SerializedName("productId")
    private String productId;
    /**
     * Serialized under the JSON key "properties" while the Java field is named purchaseProperties.
     * Renaming the field leaves the key unchanged; editing the annotation changes it.
     */
    @Expose
    @SerializedName("properties")
    private PurchaseProperties purchaseProperties;

    public String getCurrency() {
        return currency;
    }

    public PaymentProperties setCurrency(String currency) {
        this.currency = currency;
        return this;
    }

    public String getProductId() {
        return productId;
    }

    public PaymentProperties setProductId(String productId) {
        this.productId = productId;
        return this;
    }

    public PurchaseProperties getPurchaseProperties() {
        return purchaseProperties;
    }

    public PaymentProperties setPurchaseProperties(PurchaseProperties purchaseProperties) {
        this.purchaseProperties = purchaseProperties;
        return this;
    }
}
