/*
 * A playable stream description holding a source URL, an id, a type, optional DRM data, flags, a
 * pid and a list of sources, usable both as Serializable and as Parcelable. Gson fills it through
 * exposed fields, and three constructors let code build one directly, with missing strings
 * defaulting to empty. The parcel constructor and writeToParcel share one field order; srcs is not
 * part of the parcel, so it comes back null after parcelling.
 */
package com.syrabex.create.rest.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class Stream implements Serializable, Parcelable {

    public static final Creator<Stream> CREATOR = new Creator<com.syrabex.create.rest.models.Stream>() {
        @Override
        public Stream createFromParcel(Parcel in) {
            return new Stream(in);
        }

        @Override
        public Stream[] newArray(int size) {
            return new Stream[size];
        }
    };

    @Expose
    @SerializedName("src")
    private String src;

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("drm")
    private DRM drm;

    @Expose
    @SerializedName("type")
    private String type;

    @Expose
    @SerializedName("_flags")
    private List<String> _flags = new ArrayList<>();

    @Expose
    @SerializedName("pid")
    private String pid;

    @Expose
    @SerializedName("srcs")
    private List<String> srcs;

    /**
     * drm is read through DRM's class loader, so DRM must itself be Parcelable.
     */
    protected Stream(Parcel in) {
        src = in.readString();
        id = in.readString();
        drm = in.readParcelable(DRM.class.getClassLoader());
        type = in.readString();
        _flags = in.createStringArrayList();
        pid = in.readString();
    }

    /**
     * Sets src, type and pid to empty strings rather than null and leaves drm and srcs null, so
     * isNoDrmStream reports true.
     */
    public Stream(String id) {
        this.id = id;
        this.src = "";
        this.type = "";
        this.pid = "";
    }

    @SuppressWarnings("unused")
    public Stream(String id, String src, String type) {
        this.id = id;
        this.src = src;
        this.type = type;
        this.pid = "";
    }

    /**
     * The only constructor that sets srcs; the flags keep their empty default.
     */
    public Stream(String id, String src, String type, String pid, List<String> srcs) {
        this.id = id;
        this.src = src;
        this.type = type;
        this.pid = pid;
        this.srcs = srcs;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(src);
        dest.writeString(id);
        dest.writeParcelable(drm, flags);
        dest.writeString(type);
        // A null flag list is written as a marker that reads back as null, and a non-null list
        // reads back as a new ArrayList.
        dest.writeStringList(_flags);
        dest.writeString(pid);
    }

    @SuppressWarnings("unused")
    public void setSrc(String src) {
        this.src = src;
    }

    public String getType() {
        return type;
    }

    public String getSrc() {
        return src;
    }

    public String getId() {
        return id;
    }

    public DRM getDrm() {
        return drm;
    }

    public List<String> getFlags() {
        return _flags;
    }

    /**
     * The answer depends only on whether drm is null; any DRM object, even an empty one, makes
     * this return false.
     */
    public boolean isNoDrmStream() {
        return drm == null;
    }

    @SuppressWarnings("unused")
    public void setDrm(DRM drm) {
        this.drm = drm;
    }

    public String getPid() {
        return pid;
    }

    @SuppressWarnings("unused")
    public void setPid(String pid) {
        this.pid = pid;
    }

    public List<String> getSrcs() {
        return srcs;
    }

    public void setSrcs(List<String> srcs) {
        this.srcs = srcs;
    }
}
