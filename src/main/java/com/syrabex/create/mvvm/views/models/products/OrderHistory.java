/*
 * Gson reads each order from JSON, and Android can pass it between components as a Parcelable.
 * writeToParcel writes the six fields, and the Parcel constructor, reached through CREATOR, reads
 * them back in the same order. The nested product goes through its own parcel methods. Nothing is
 * checked, so fields missing from the JSON stay null.
 */
package com.syrabex.create.mvvm.views.models.products;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One order of the user's purchase history: its id, status, store transaction, creation time (in
 * seconds), the store's product id and the product bought.
 */
public class OrderHistory implements Parcelable {
    @Expose
    @SerializedName("orderId")
    private String orderId;
    @Expose
    @SerializedName("orderStatus")
    private String orderStatus;
    @Expose
    @SerializedName("transactionId")
    private String transactionId;
    @Expose
    @SerializedName("createdAt")
    private Long createdAt;
    @Expose
    @SerializedName("storeProductId")
    private String storeProductId;
    @Expose
    @SerializedName("product")
    private Product product;

    /**
     * Lets Gson and callers create an empty order to fill through the setters.
     */
    public OrderHistory() {
    }

    /**
     * Must read in exactly the order writeToParcel writes: orderId, orderStatus, transactionId,
     * createdAt, storeProductId, product. A swap would put values in the wrong fields or misread
     * the parcel.
     */
    protected OrderHistory(Parcel in) {
        orderId = in.readString();
        orderStatus = in.readString();
        transactionId = in.readString();
        // readValue returns the boxed Long or null, matching writeValue, so an order with no
        // creation time comes back with null.
        createdAt = (Long) in.readValue(Long.class.getClassLoader());
        storeProductId = in.readString();
        product = in.readParcelable(Product.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(orderId);
        dest.writeString(orderStatus);
        dest.writeString(transactionId);
        // writeValue is used rather than writeLong because createdAt is a Long that may be null,
        // and writeLong would fail unboxing it.
        dest.writeValue(createdAt);
        dest.writeString(storeProductId);
        dest.writeParcelable(product, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this to rebuild orders, and arrays of them, from a parcel.
     */
    public static final Creator<OrderHistory> CREATOR = new Creator<OrderHistory>() {
        @Override
        public OrderHistory createFromParcel(Parcel in) {
            return new OrderHistory(in);
        }

        @Override
        public OrderHistory[] newArray(int size) {
            return new OrderHistory[size];
        }
    };

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public String getStoreProductId() {
        return storeProductId;
    }

    public void setStoreProductId(String storeProductId) {
        this.storeProductId = storeProductId;
    }

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }
}
