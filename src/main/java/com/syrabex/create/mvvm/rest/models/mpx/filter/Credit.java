/*
 * Carries one credit entry from the API into the app, parsed by Gson and handed between components
 * as a Parcelable or by Java serialization. The Parcel reads in the constructor mirror
 * writeToParcel in order, name before type, and swapping either side would silently swap the two
 * values.
 */
package com.syrabex.create.mvvm.rest.models.mpx.filter;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One credit of an asset: the person's name and the role (type), for example director or actor.
 */
public class Credit implements Serializable, Parcelable {
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * The role is free text from the API: no set of roles is checked here, and an absent key
     * leaves it null.
     */
    @Expose
    @SerializedName("type")
    private String type;

    public Credit() {
    }

    protected Credit(Parcel in) {
        name = in.readString();
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Credit> CREATOR = new Creator<Credit>() {
        @Override
        public Credit createFromParcel(Parcel in) {
            return new Credit(in);
        }

        @Override
        public Credit[] newArray(int size) {
            return new Credit[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
