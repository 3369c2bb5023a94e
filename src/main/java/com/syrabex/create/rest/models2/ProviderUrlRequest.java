/*
 * Stores the order id as text. A null id becomes the string "null" through String.valueOf.
 */
package com.syrabex.create.rest.models2;

public class ProviderUrlRequest {
    private String orderId;

    public ProviderUrlRequest(Long orderId) {
        this.orderId = String.valueOf(orderId);
    }
}
