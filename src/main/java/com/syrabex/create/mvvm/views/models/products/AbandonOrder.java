/*
 * Holds the ID of an order to abandon, with a setter that returns this so calls can be chained.
 */
package com.syrabex.create.mvvm.views.models.products;

public class AbandonOrder {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }

    public AbandonOrder setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }
}
