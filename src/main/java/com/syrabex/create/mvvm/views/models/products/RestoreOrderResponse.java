/*
 * Holds the reply to a restore request: a status string, an optional numeric error code and the
 * list of restored transactions, mapped from JSON by Gson and passable as a Parcel. The parcel
 * layout is status, then a presence byte followed by the int error code when present, then the
 * RestoreOrder list, and the constructor and writeToParcel must keep that order.
 */
package com.syrabex.create.mvvm.views.models.products;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RestoreOrderResponse implements Parcelable, Serializable {
    @Expose
    @SerializedName("status")
    private String status;
    /**
     * Boxed so a reply without an error code keeps null rather than 0.
     */
    @Expose
    @SerializedName("errorCode")
    private Integer errorCode;
    @Expose
    @SerializedName("restoredTransactions")
    private List<RestoreOrder> restoredTransactions;

    protected RestoreOrderResponse(Parcel in) {
        status = in.readString();
        // Marker 0 means no code was written and errorCode stays null; for example a code of 5 is
        // stored as marker 1 followed by the int 5 and read back as 5.
        if (in.readByte() == 0) {
            errorCode = null;
        } else {
            errorCode = in.readInt();
        }
        // Each RestoreOrder is rebuilt through RestoreOrder.CREATOR; a list written as null comes
        // back null.
        restoredTransactions = in.createTypedArrayList(RestoreOrder.CREATOR);
    }

    public static final Creator<RestoreOrderResponse> CREATOR = new Creator<RestoreOrderResponse>() {
        @Override
        public RestoreOrderResponse createFromParcel(Parcel in) {
            return new RestoreOrderResponse(in);
        }

        @Override
        public RestoreOrderResponse[] newArray(int size) {
            return new RestoreOrderResponse[size];
        }
    };

    public List<RestoreOrder> getRestoredTransactions() {
        return restoredTransactions;
    }

    public void setRestoredTransactions(List<RestoreOrder> restoredTransactions) {
        this.restoredTransactions = restoredTransactions;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(status);
        // Null marker byte, matching the parcel constructor
        if (errorCode == null) {
            parcel.writeByte((byte) (0));
        } else {
            parcel.writeByte((byte) (1));
            parcel.writeInt(errorCode);
        }
        // Written last, after the error code, matching the read order in the constructor.
        parcel.writeTypedList(restoredTransactions);
    }
}
