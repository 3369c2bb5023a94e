/*
 * Describes one image reference. Gson builds it through the no-argument constructor, while app
 * code can build one directly with the five-value constructor. Instances move between components
 * as a Parcelable or by Java serialization. The Parcel constructor reads three strings and then
 * two ints, in exactly the order that writeToParcel writes them.
 */
package com.syrabex.create.mvvm.rest.models.mpx.filter;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One image of an asset: its URL, its type (for example poster or landscape), its format and its size in px.
 */
public class Image implements Serializable, Parcelable {
    @Expose
    @SerializedName("url")
    private String url;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("format")
    private String format;
    /**
     * Width and height are primitives, so an image whose JSON lacks them keeps 0, and a 0 here can
     * mean the key was missing.
     */
    @Expose
    @SerializedName("width")
    private int width;
    @Expose
    @SerializedName("height")
    private int height;

    public Image() {
    }

    /**
     * No values are checked: null strings and any int values are stored as given.
     */
    public Image(String url, String type, String format, int width, int height) {
        this.url = url;
        this.type = type;
        this.format = format;
        this.width = width;
        this.height = height;
    }

    protected Image(Parcel in) {
        url = in.readString();
        type = in.readString();
        format = in.readString();
        // The ints follow the strings because writeToParcel writes them in that order, width first
        // and then height.
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(url);
        dest.writeString(type);
        dest.writeString(format);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
