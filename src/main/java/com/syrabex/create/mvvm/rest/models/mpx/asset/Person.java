/*
 * Holds one person name that Gson reads from "personName". Like Country, it is both Parcelable and
 * Serializable, so it can go into an Intent or Bundle either way.
 */
package com.syrabex.create.mvvm.rest.models.mpx.asset;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * A person named in the cast or direction of an asset.
 */
public class Person implements Serializable, Parcelable {
    @Expose
    @SerializedName("personName")
    private String personName;

    public Person() {
    }

    /**
     * Reads back the single string that writeToParcel writes; any field added later has to be
     * written and read in the same position.
     */
    protected Person(Parcel in) {
        personName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(personName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this creator to rebuild Person objects and arrays from a Parcel.
     */
    public static final Creator<Person> CREATOR = new Creator<Person>() {
        @Override
        public Person createFromParcel(Parcel in) {
            return new Person(in);
        }

        @Override
        public Person[] newArray(int size) {
            return new Person[size];
        }
    };

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }
}
