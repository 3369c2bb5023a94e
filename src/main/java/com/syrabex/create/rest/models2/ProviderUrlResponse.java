/*
 * Holds only a payment URL. It is read-only here and stays null unless deserialization fills it.
 */
package com.syrabex.create.rest.models2;

public class ProviderUrlResponse {
    private String paymentUrl;

    public String getPaymentUrl() {
        return paymentUrl;
    }
}
