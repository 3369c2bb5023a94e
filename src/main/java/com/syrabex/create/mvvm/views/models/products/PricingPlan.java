/*
 * Gson reads plans from JSON, and a plan can be passed by Java serialization or as a Parcelable.
 * In a parcel, the Parcel constructor reads the amount and then the currency, in the same order
 * writeToParcel writes them.
 */
package com.syrabex.create.mvvm.views.models.products;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One pricing plan of a product: its amount and currency.
 */
public class PricingPlan implements Serializable, Parcelable {
    @Expose
    @SerializedName("amount")
    private Double amount;
    @Expose
    @SerializedName("currency")
    private String currency;

    public PricingPlan() {
    }

    protected PricingPlan(Parcel in) {
        // readValue pairs with writeValue, so a plan with no amount comes back with null rather
        // than 0.
        amount = (Double) in.readValue(Double.class.getClassLoader());
        currency = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as a value, not with writeDouble, because the boxed amount may be null.
        dest.writeValue(amount);
        dest.writeString(currency);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds plans, and arrays of them, from a parcel.
     */
    public static final Creator<PricingPlan> CREATOR = new Creator<PricingPlan>() {
        @Override
        public PricingPlan createFromParcel(Parcel in) {
            return new PricingPlan(in);
        }

        @Override
        public PricingPlan[] newArray(int size) {
            return new PricingPlan[size];
        }
    };

    public Double getAmount() {
        return amount;
    }

    public void setAmount(Double amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
