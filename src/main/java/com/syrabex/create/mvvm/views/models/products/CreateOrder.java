package com.syrabex.create.mvvm.views.models.products;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The request that opens an order for one product before it is paid in the store.
 */
public class CreateOrder {
    @Expose
    @SerializedName("productId")
    private String productId;

    public String getProductId() {
        return productId;
    }

    public CreateOrder setProductId(String productId) {
        this.productId = productId;
        return this;
    }
}
