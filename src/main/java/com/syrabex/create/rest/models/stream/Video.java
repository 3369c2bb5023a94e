/*
 * Simple XML reads the src attribute of a video element, and the Parcelable methods carry that one
 * string between components.
 */
package com.syrabex.create.rest.models.stream;

import android.os.Parcel;
import android.os.Parcelable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * One video of a SMIL stream: its stream address.
 */
@Root(name = "video", strict = false)
public class Video implements Parcelable {
    @Attribute(name = "src", required = false)
    private String src;

    /**
     * Gives the XML reader a no-argument constructor to create the object before it sets src.
     */
    public Video() {
    }

    /**
     * Reads the single string that writeToParcel writes; a null src goes through as null.
     */
    protected Video(Parcel in) {
        src = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(src);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Video> CREATOR = new Creator<Video>() {
        @Override
        public Video createFromParcel(Parcel in) {
            return new Video(in);
        }

        @Override
        public Video[] newArray(int size) {
            return new Video[size];
        }
    };

    public String getSrc() {
        return src;
    }
}
