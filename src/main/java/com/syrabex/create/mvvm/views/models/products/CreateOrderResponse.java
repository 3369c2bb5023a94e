/*
 * Gson model of the reply to an order creation, carrying the product ID, an error object and an
 * eligibility flag, with plain getters and setters.
 */
package com.syrabex.create.mvvm.views.models.products;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CreateOrderResponse {
    public static final String SUCCESS = "success";
    @Expose
    @SerializedName("productId")
    private String productId;
    @Expose
    @SerializedName("error")
    private ErrorData error;
    @Expose
    @SerializedName("isEligible")
    private Boolean isEligible;


    public Boolean getEligible() {
        return isEligible;
    }

    public void setEligible(Boolean eligible) {
        isEligible = eligible;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
    public ErrorData getError() {
        return error;
    }

    public void setError(ErrorData error) {
        this.error = error;
    }
}
