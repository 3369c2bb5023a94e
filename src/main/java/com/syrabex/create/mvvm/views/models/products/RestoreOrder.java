/*
 * Describes one restored transaction by order id, transaction id and receipt text. It can be built
 * empty through the public constructor and setters, or rebuilt from a Parcel that holds the three
 * strings in the order orderId, transactionId, transactionReceipt.
 */
package com.syrabex.create.mvvm.views.models.products;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class RestoreOrder implements Parcelable, Serializable {
    private String orderId;
    private String transactionId;
    private String transactionReceipt;

    public RestoreOrder() {
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    /**
     * Reads the three strings in the same order writeToParcel writes them; since all three are
     * strings, swapping any two would silently swap their values.
     */
    protected RestoreOrder(Parcel in) {
        orderId = in.readString();
        transactionId = in.readString();
        transactionReceipt = in.readString();
    }

    public static final Creator<RestoreOrder> CREATOR = new Creator<RestoreOrder>() {
        @Override
        public RestoreOrder createFromParcel(Parcel in) {
            return new RestoreOrder(in);
        }

        @Override
        public RestoreOrder[] newArray(int size) {
            return new RestoreOrder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(orderId);
        parcel.writeString(transactionId);
        parcel.writeString(transactionReceipt);
    }

    /**
     * Returns the transactionReceipt field, read and written through the ReceiptId-named pair of
     * methods.
     */
    public String getTransactionReceiptId() {
        return transactionReceipt;
    }

    public void setTransactionReceiptId(String receiptId) {
        transactionReceipt = receiptId;
    }
}
