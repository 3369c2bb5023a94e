/*
 * An image can be read from JSON by Gson, built through the five-value constructor, or passed as
 * Serializable or Parcelable. In a parcel, only the five JSON fields travel, in a fixed order.
 */
package com.syrabex.create.mvvm.views.models.view;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * One image of a media item: its address, type (for example poster or landscape), format and size in px.
 */
public class MediaImage implements Serializable, Parcelable {
    @Expose
    @SerializedName("uri")
    private String uri;
    @Expose
    @SerializedName("type")
    private String type;
    @Expose
    @SerializedName("format")
    private String format;
    /**
     * Width and height are primitives, so an image whose JSON lacks either gets 0 for it.
     */
    @Expose
    @SerializedName("width")
    private int width;
    @Expose
    @SerializedName("height")
    private int height;
    /**
     * An image already in memory, shown in place of loading the address; not stored or parcelled.
     */
    private transient Drawable drawable;

    public MediaImage() {
    }

    /**
     * Reads uri, type, format, width and height in the order writeToParcel writes them. Changing
     * one side alone misaligns every field after the change.
     */
    protected MediaImage(Parcel in) {
        uri = in.readString();
        type = in.readString();
        format = in.readString();
        // readInt matches writeInt, and as primitives width and height are never null, so no null
        // handling is needed here.
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uri);
        dest.writeString(type);
        dest.writeString(format);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MediaImage> CREATOR = new Creator<MediaImage>() {
        @Override
        public MediaImage createFromParcel(Parcel in) {
            return new MediaImage(in);
        }

        @Override
        public MediaImage[] newArray(int size) {
            return new MediaImage[size];
        }
    };

    /**
     * Builds an image in code with all five parcelled values; the drawable starts out null.
     */
    public MediaImage(String uri, String type, String format, int width, int height) {
        this.uri = uri;
        this.type = type;
        this.format = format;
        this.width = width;
        this.height = height;
    }

    /**
     * Null for images read from JSON or rebuilt from a parcel or a Java stream, since every one of
     * those paths skips the transient field. The transient mark also keeps Java serialization from
     * failing on the Drawable, which is not Serializable.
     */
    public Drawable getDrawable() {
        return drawable;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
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
