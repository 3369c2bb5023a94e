/*
 * Carries a purchase history reply, a status string plus a list of OrderHistory entries, mapped
 * from JSON by Gson and passable as a Parcel that holds the status followed by the list.
 */
package com.syrabex.create.mvvm.views.models.products;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PurchaseHistoryResponse implements Parcelable, Serializable {
    @Expose
    @SerializedName("status")
    private String status;

    /**
     * Read from the JSON key orderHistory although the Java field is named orderHistoryList.
     */
    @Expose
    @SerializedName("orderHistory")
    private List<OrderHistory> orderHistoryList;

    /**
     * Private, so outside code obtains instances from CREATOR or from deserialization; it reads
     * the status before the list, matching writeToParcel.
     */
    private PurchaseHistoryResponse(Parcel in) {
        status = in.readString();
        orderHistoryList = in.createTypedArrayList(OrderHistory.CREATOR);
    }

    public static final Creator<PurchaseHistoryResponse> CREATOR = new Creator<PurchaseHistoryResponse>() {
        @Override
        public PurchaseHistoryResponse createFromParcel(Parcel in) {
            return new PurchaseHistoryResponse(in);
        }

        @Override
        public PurchaseHistoryResponse[] newArray(int size) {
            return new PurchaseHistoryResponse[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        dest.writeString(status);
        // The list is written with a length prefix, -1 when null, and each OrderHistory through
        // its own writeToParcel.
        dest.writeTypedList(orderHistoryList);
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<OrderHistory> getOrderHistoryList() {
        return orderHistoryList;
    }

    public void setOrderHistoryList(List<OrderHistory> orderHistoryList) {
        this.orderHistoryList = orderHistoryList;
    }
}
