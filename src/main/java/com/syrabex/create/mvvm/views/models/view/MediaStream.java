/*
 * Describes one playable stream by id, source and type, with optional DrmInfo attached after
 * construction through setDrm. The stream-kind checks combine the two: with no DRM, the type
 * string decides between "mpd" and "m3u8" case-insensitively, and with DRM, the DrmInfo decides.
 * Fields are parceled in the order src, id, drm, type, and the Parcel constructor reads them back
 * in that order.
 */
package com.syrabex.create.mvvm.views.models.view;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MediaStream implements Parcelable, Serializable {

    public static final Creator<MediaStream> CREATOR = new Creator<MediaStream>() {
        @Override
        public MediaStream createFromParcel(Parcel in) {
            return new MediaStream(in);
        }

        @Override
        public MediaStream[] newArray(int size) {
            return new MediaStream[size];
        }
    };
    private static final String FLAG_DOWNLOADABLE = "downloadable";
    private String src;
    private String id;
    private DrmInfo drm;
    private String type;

    /**
     * Empty src and type, rather than null, let isNoDrmStream and isM3U8Stream return false
     * instead of throwing.
     */
    public MediaStream(String mediaId) {
        this.id = mediaId;
        this.src = "";
        this.type = "";
    }

    /**
     * type may be passed as null, but then isNoDrmStream and isM3U8Stream throw
     * NullPointerException while no DRM is attached.
     */
    public MediaStream(String mediaId, String s, String type) {
        this.id = mediaId;
        this.src = s;
        this.type = type;
    }

    protected MediaStream(Parcel in) {
        src = in.readString();
        id = in.readString();
        // The nested DrmInfo is read with its own class loader so its CREATOR can be found; a null
        // drm written by writeParcelable comes back as null.
        drm = in.readParcelable(DrmInfo.class.getClassLoader());
        type = in.readString();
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

    public DrmInfo getDrm() {
        return drm;
    }

    public boolean isNoDrmStream() {
        // The null check runs first, so type is dereferenced only when no DRM is attached.
        return drm == null && type.equalsIgnoreCase("mpd");
    }

    public boolean isM3U8Stream() {
        return drm == null && type.equalsIgnoreCase("m3u8");
    }

    public boolean isWidevineStream() {
        return drm != null && drm.isWidevineStream();
    }

    public boolean isPlayReadyStream() {
        return drm != null && drm.isPlayReadyStream();
    }

    public void setDrm(DrmInfo _drm) {
        drm = _drm;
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
    }

}
