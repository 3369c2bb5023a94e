/*
 * Country data that Gson reads through @SerializedName keys "name" and "flag". It can travel
 * between Android components as a Parcel or be stored as a Serializable. The Parcel constructor
 * and writeToParcel must keep the same field order.
 */
package com.syrabex.create.mvvm.rest.models.mpx.asset;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrabex.create.mvvm.rest.models.mpx.filter.Image;
import java.io.Serializable;
import java.util.List;

/**
 * The country an asset is about: its name and its flag images.
 */
public class Country implements Serializable, Parcelable {
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("flag")
    private List<Image> flag;

    public Country() {
    }

    /**
     * Reads name first and then the flag list, the order writeToParcel writes them; the list is
     * rebuilt through Image.CREATOR.
     */
    protected Country(Parcel in) {
        name = in.readString();
        flag = in.createTypedArrayList(Image.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        // Writes the flag list as a typed list, so each Image writes itself through its own
        // Parcelable code.
        dest.writeTypedList(flag);
    }

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are carried in the parcel.
        return 0;
    }

    public static final Creator<Country> CREATOR = new Creator<Country>() {
        @Override
        public Country createFromParcel(Parcel in) {
            return new Country(in);
        }

        @Override
        public Country[] newArray(int size) {
            return new Country[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<Image> getFlag() {
        return flag;
    }

    public void setFlag(List<Image> flag) {
        this.flag = flag;
    }
}
