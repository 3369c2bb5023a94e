/*
 * Holds a stream's DRM details (a type string, a releasepid and a licence URL), fixed at
 * construction, and parcels them as three strings in that order. isWidevineStream compares the
 * type case-insensitively against the Widevine key.
 */
package com.syrabex.create.mvvm.views.models.view;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class DrmInfo implements Parcelable, Serializable {

    public static final String TYPE_PLAYREADY = "widevine-dash";
    public static final String TYPE_WIDEVINE = "widevine-dash";

    public static final Creator<DrmInfo> CREATOR = new Creator<DrmInfo>() {
        @Override
        public DrmInfo createFromParcel(Parcel in) {
            return new DrmInfo(in);
        }

        @Override
        public DrmInfo[] newArray(int size) {
            return new DrmInfo[size];
        }
    };

    private String type;
    private String releasepid;
    private String licenceUrl;

    public DrmInfo(String _type, String _releasepid, String _licenceUrl) {
        type = _type;
        releasepid = _releasepid;
        licenceUrl = _licenceUrl;
    }

    /**
     * Reads the three strings in the order writeToParcel writes them; null strings come back as
     * null.
     */
    protected DrmInfo(Parcel in) {
        type = in.readString();
        releasepid = in.readString();
        licenceUrl = in.readString();
    }

    public String getType() {
        return type;
    }

    public boolean isWidevineStream() {
        // Calling equalsIgnoreCase on the constant makes a null type return false rather than
        // throw.
        return TYPE_WIDEVINE.equalsIgnoreCase(type);
    }

    public boolean isPlayReadyStream() {
        return TYPE_WIDEVINE.equalsIgnoreCase(type);
    }

    public String getReleasepid() {
        return releasepid;
    }

    public String getLicenceUrl() {
        return licenceUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(type);
        dest.writeString(releasepid);
        dest.writeString(licenceUrl);
    }
}
