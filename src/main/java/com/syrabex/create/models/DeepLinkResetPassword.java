/*
 * Carries the confirm type, confirm code and email from a password-reset deep link as a
 * Parcelable, so it can travel in intents or bundles. The parcel constructor reads the three
 * strings in the order writeToParcel writes them. Changing one order without the other would put
 * values into the wrong fields.
 */
package com.syrabex.create.models;

import android.os.Parcel;
import android.os.Parcelable;

public class DeepLinkResetPassword implements Parcelable {


    /**
     * Android uses CREATOR to rebuild instances through the protected Parcel constructor, and to
     * size arrays.
     */
    public static final Creator<DeepLinkResetPassword> CREATOR = new Creator<DeepLinkResetPassword>() {
        @Override
        public DeepLinkResetPassword createFromParcel(Parcel source) {
            return new DeepLinkResetPassword(source);
        }

        @Override
        public DeepLinkResetPassword[] newArray(int size) {
            return new DeepLinkResetPassword[size];
        }
    };
    String deepLinkConfirmType;
    String deepLinkConfirmCode;
    String deepLinkEmail;


    public DeepLinkResetPassword() {
    }


    /**
     * The reading order must match writeToParcel: type, then code, then email. Any of them may be
     * null.
     */
    protected DeepLinkResetPassword(Parcel in) {
        deepLinkConfirmType = in.readString();
        deepLinkConfirmCode = in.readString();
        deepLinkEmail = in.readString();
    }

    public String getDeepLinkConfirmType() {
        return deepLinkConfirmType;
    }

    public void setDeepLinkConfirmType(String deepLinkConfirmType) {
        this.deepLinkConfirmType = deepLinkConfirmType;
    }

    public String getDeepLinkConfirmCode() {
        return deepLinkConfirmCode;
    }

    public void setDeepLinkConfirmCode(String deepLinkConfirmCode) {
        this.deepLinkConfirmCode = deepLinkConfirmCode;
    }

    public String getDeepLinkEmail() {
        return deepLinkEmail;
    }

    public void setDeepLinkEmail(String deepLinkEmail) {
        this.deepLinkEmail = deepLinkEmail;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are set.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deepLinkConfirmType);
        dest.writeString(deepLinkConfirmCode);
        dest.writeString(deepLinkEmail);
    }
}
