/*
 * Type with no fields, so any body mapped to it keeps no data.
 */
package com.syrabex.create.rest.models2;

public class ProviderPaymentResponse {

}
