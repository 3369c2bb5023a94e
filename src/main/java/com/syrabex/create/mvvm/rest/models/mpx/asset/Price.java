/*
 * Holds one price entry as Gson reads it from the API and lets it travel between Android
 * components as a Parcelable or through Java serialization. The Parcel constructor must read the
 * fields in the same order that writeToParcel writes them: price first, then currency.
 */
package com.syrabex.create.mvvm.rest.models.mpx.asset;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One price of an asset: the amount and its currency code, for example EUR.
 */
public class Price implements Serializable, Parcelable {
    @Expose
    @SerializedName("price")
    private String price;
    @Expose
    @SerializedName("currency")
    private String currency;

    public Price() {
    }

    protected Price(Parcel in) {
        price = in.readString();
        currency = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(price);
        dest.writeString(currency);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Price> CREATOR = new Creator<Price>() {
        @Override
        public Price createFromParcel(Parcel in) {
            return new Price(in);
        }

        @Override
        public Price[] newArray(int size) {
            return new Price[size];
        }
    };

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
