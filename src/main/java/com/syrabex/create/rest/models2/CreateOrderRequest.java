/*
 * Gson request body for creating an order: payment type, platform, pricesheet, product, optional
 * promo code and a valid-from time as a Long. Fields without a SerializedName, such as platform
 * and product, are written under their Java field names. Gson leaves out null fields unless
 * configured to serialize nulls, so unset values are usually not sent.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.SerializedName;

public class CreateOrderRequest {
    @SerializedName("payment_type")
    private String paymentType;
    private String platform;
    @SerializedName("pricesheet_id")
    private Integer pricesheetId;
    private Integer product;
    @SerializedName("promo_code")
    private String promocode;
    @SerializedName("date_valid_from")
    private Long dateValidFrom;

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public Integer getPricesheetId() {
        return pricesheetId;
    }

    public void setPricesheetId(Integer pricesheetId) {
        this.pricesheetId = pricesheetId;
    }

    public Integer getProduct() {
        return product;
    }

    public void setProduct(Integer product) {
        this.product = product;
    }

    public String getPromocode() {
        return promocode;
    }

    public void setPromocode(String promocode) {
        this.promocode = promocode;
    }

    public Long getDateValidFrom() {
        return dateValidFrom;
    }

    public void setDateValidFrom(Long dateValidFrom) {
        this.dateValidFrom = dateValidFrom;
    }
}
