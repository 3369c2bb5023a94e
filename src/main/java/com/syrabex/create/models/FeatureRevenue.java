/*
 * Carries the revenue feature settings: the allowed revenue modes and payment methods as string
 * lists, plus the four pages for product listing, product details, purchase history and checkout.
 * No field has a Gson annotation and no getter applies a default, so any unset value comes back as
 * null.
 */
package com.syrabex.create.models;

import com.syrabex.create.mvvm.views.models.view.Page;

import java.util.List;

public class FeatureRevenue {
    /**
     * Getters return these lists by reference, so changes a caller makes to a returned list show
     * up in this object.
     */
    private List<String> revenueMode;
    private List<String> allowedPaymentMethods;
    private Page productListingPage;
    private Page productDetailsPage;
    private Page purchaseHistoryPage;
    private Page checkoutPage;

    public List<String> getRevenueMode() {
        return revenueMode;
    }

    public void setRevenueMode(List<String> revenueMode) {
        this.revenueMode = revenueMode;
    }

    public Page getProductListingPage() {
        return productListingPage;
    }

    public void setProductListingPage(Page productListingPage) {
        this.productListingPage = productListingPage;
    }

    public Page getProductDetailsPage() {
        return productDetailsPage;
    }

    public void setProductDetailsPage(Page productDetailsPage) {
        this.productDetailsPage = productDetailsPage;
    }

    public Page getPurchaseHistoryPage() {
        return purchaseHistoryPage;
    }

    public void setPurchaseHistoryPage(Page purchaseHistoryPage) {
        this.purchaseHistoryPage = purchaseHistoryPage;
    }

    public Page getCheckoutPage() {
        return checkoutPage;
    }

    public void setCheckoutPage(Page checkoutPage) {
        this.checkoutPage = checkoutPage;
    }

    public List<String> getAllowedPaymentMethods() {
        return allowedPaymentMethods;
    }

    public void setAllowedPaymentMethods(List<String> allowedPaymentMethods) {
        this.allowedPaymentMethods = allowedPaymentMethods;
    }
}
