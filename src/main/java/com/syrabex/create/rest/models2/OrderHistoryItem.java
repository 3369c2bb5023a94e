/*
 * Gson model of one purchase in the order history, with product, price, dates, promo codes and a
 * status string. getAdjustedValidTo extends the end date for unused promo charges, and
 * isActiveSubscription checks a given moment against that adjusted end. isStatusOk and
 * isCancellable compare the status case-sensitively, while isActiveSubscription compares it
 * case-insensitively.
 */
package com.syrabex.create.rest.models2;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class OrderHistoryItem  implements Serializable {

    @SerializedName("id")
    @Expose
    private Long id;
    @SerializedName("account")
    @Expose
    private Integer account;
    @SerializedName("media")
    @Expose
    private Integer media;
    @SerializedName("payment_type")
    @Expose
    private String paymentType;
    @SerializedName("product")
    @Expose
    private Product product;
    @SerializedName("price")
    @Expose
    private Price price;
    @SerializedName("is_trial")
    @Expose
    private Boolean isTrial;
    @SerializedName("dates")
    @Expose
    private Dates dates;
    @SerializedName("promocodes")
    @Expose
    private List<Promocode> promocodes;
    @SerializedName("usage")
    @Expose
    private List<Object> usage = new ArrayList<>();

    @SerializedName("status")
    @Expose
    private String status;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getAccount() {
        return account;
    }

    public void setAccount(Integer account) {
        this.account = account;
    }

    public Integer getMedia() {
        return media;
    }

    public void setMedia(Integer media) {
        this.media = media;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public Price getPrice() {
        return price;
    }

    public void setPrice(Price price) {
        this.price = price;
    }

    public Dates getDates() {
        return dates;
    }

    public void setDates(Dates dates) {
        this.dates = dates;
    }

    public List<Object> getUsage() {
        return usage;
    }

    public void setUsage(List<Object> usage) {
        this.usage = usage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Exact, case-sensitive match, so "OK" or a null status gives false.
     */
    public boolean isStatusOk() {
        return "ok".equals(status);
    }

    /**
     * Cancellable only when the status is "ok", so a "canceled" order is not cancellable.
     */
    public boolean isCancellable() {
        return isStatusOk();
    }

    /**
     * Returns the stored valid-to date unless the first promo code has charges left. In that case
     * each remaining charge adds one more period the length of the original span, valid-from to
     * valid-to.
     */
    public Date getAdjustedValidTo() {
        if (dates == null) {
            return null;
        }
        Date validTo = dates.getValidTo();
        if (validTo == null) {
            return null;
        }
        // Only the first promo code is read; a positive count needs a non-null first entry and a
        // non-null valid-from date. Example: valid-from at day 0, valid-to at day 30 and 2 charges
        // left give 30 + 30 * 2, so day 90.
        if (promocodes != null && !promocodes.isEmpty()) {
            int chargesLeft = promocodes.get(0).getChargesLeft();
            // Zero or negative charges keep the original end date.
            if(chargesLeft <= 0) {
                return validTo;
            }
            long endEpoch = validTo.getTime();
            long startEpoch = dates.getValidFrom().getTime();
            long diffEpoch = endEpoch - startEpoch;
            long adjustedEndEpoch = endEpoch + (diffEpoch * chargesLeft);
            validTo = new Date();
            validTo.setTime(adjustedEndEpoch);
        }
        return validTo;
    }

    /**
     * Active means the status is "ok" or "canceled" (any case) and currentDate lies strictly
     * between valid-from and the adjusted valid-to. Both bounds are exclusive, so a moment equal
     * to either one is not active.
     */
    public boolean isActiveSubscription(Date currentDate) {
        Dates dates = getDates();
        if (dates == null) {
            return false;
        }
        boolean isValidStatus = false;
        if ("ok".equalsIgnoreCase(getStatus()) || "canceled".equalsIgnoreCase(getStatus())) {
            isValidStatus = true;
        }
        Date validFrom = getDates().getValidFrom();
        Date validTo = getAdjustedValidTo();
        // The status test comes first, so with an invalid status the dates are never compared.
        if (isValidStatus && validFrom.before(currentDate) && currentDate.before(validTo)) {
            return true;
        }
        return false;
    }

    /**
     * Checks only that the first promo code is present, matching the entry getAdjustedValidTo
     * reads.
     */
    public boolean hasPromoCode() {
        return promocodes != null && !promocodes.isEmpty() && promocodes.get(0) != null;
    }
}
