/*
 * Holds the trailer data of an asset, filled by Gson and passed between screens as a Parcelable or
 * Serializable. The single string that writeToParcel writes is the one the Parcel constructor
 * reads back.
 */
package com.syrabex.create.mvvm.rest.models.mpx.asset;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One trailer of an asset: the stream URL it plays.
 */
public class Trailer implements Serializable, Parcelable {
    @Expose
    @SerializedName("streams")
    private String streams;

    public Trailer() {
    }

    /**
     * Only CREATOR calls this. Reading a different count of values than writeToParcel writes would
     * shift every later read from the same Parcel.
     */
    protected Trailer(Parcel in) {
        streams = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(streams);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Trailer> CREATOR = new Creator<Trailer>() {
        @Override
        public Trailer createFromParcel(Parcel in) {
            return new Trailer(in);
        }

        @Override
        public Trailer[] newArray(int size) {
            return new Trailer[size];
        }
    };

    public String getStreams() {
        return streams;
    }

    public void setStreams(String streams) {
        this.streams = streams;
    }
}
