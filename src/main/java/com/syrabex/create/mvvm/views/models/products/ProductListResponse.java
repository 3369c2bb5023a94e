/*
 * Gson fills the three lists from JSON. The class only stores them and hands back the same list
 * objects it holds, with no copy.
 */
package com.syrabex.create.mvvm.views.models.products;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The products a title or the store offers, the ones the user already bought and the payment providers that can sell them.
 */
public class ProductListResponse {
    /**
     * This is null, not empty, when the answer has no such key, so callers must check before
     * iterating. The same holds for the other two lists.
     */
    @Expose
    @SerializedName("products")
    private List<Product> products;
    @Expose
    @SerializedName("purchasedProducts")
    private List<Product> purchasedProducts;
    @Expose
    @SerializedName("paymentProviders")
    private List<PaymentProvider> paymentProviders;

    public List<Product> getProducts() {
        return products;
    }

    public void setProducts(List<Product> products) {
        this.products = products;
    }

    public List<Product> getPurchasedProducts() {
        return purchasedProducts;
    }

    /**
     * Replaces the held reference; the old list is not merged in.
     */
    public void setPurchasedProducts(List<Product> purchasedProducts) {
        this.purchasedProducts = purchasedProducts;
    }

    public List<PaymentProvider> getPaymentProviders() {
        return paymentProviders;
    }

    public void setPaymentProviders(List<PaymentProvider> paymentProviders) {
        this.paymentProviders = paymentProviders;
    }
}
