package com.syrabex.create.rest.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The DRM of a stream: its scheme (the SMIL security value, for example "widevine"), the release
 * it protects and the licence server address.
 */
public class DRM implements Parcelable {
    private final String type;
    private final String releasepid;
    private final String licenceUrl;

    public DRM(String type, String releasepid, String licenceUrl) {
        this.type = type;
        this.releasepid = releasepid;
        this.licenceUrl = licenceUrl;
    }

    protected DRM(Parcel in) {
        type = in.readString();
        releasepid = in.readString();
        licenceUrl = in.readString();
    }

    public static final Creator<DRM> CREATOR = new Creator<DRM>() {
        @Override
        public DRM createFromParcel(Parcel in) {
            return new DRM(in);
        }

        @Override
        public DRM[] newArray(int size) {
            return new DRM[size];
        }
    };

    public String getReleasepid() {
        return releasepid;
    }

    public String getLicenceUrl() {
        return licenceUrl;
    }

    /**
     * The licence address without its query (which carries the auth token), for logs.
     */
    public String getLicenceUrlWithoutAuth() {
        if (licenceUrl == null) {
            return null;
        }
        int query = licenceUrl.indexOf('?');
        return query < 0 ? licenceUrl : licenceUrl.substring(0, query);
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
