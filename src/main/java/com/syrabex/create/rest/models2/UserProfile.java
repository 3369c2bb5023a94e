/*
 * A profile record that moves two ways. Gson fills it from camelCase keys, and an Android Parcel
 * copies it between components through writeToParcel and the Parcel constructor. The two parcel
 * methods must keep the same order, seven strings followed by five ints, because values are read
 * back by position. getName and getAvatar never return null, and getType reduces the free-form
 * type string to KID or ADULT. The flags other than isAdmin are primitives, so keys missing from
 * the JSON read as false.
 */
package com.syrabex.create.rest.models2;

import android.os.Parcel;
import android.os.Parcelable;

import com.syrabex.create.mvvm.rest.models.mpx.profile.PROFILE_TYPE;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class UserProfile extends BaseResponse implements Parcelable {
    /**
     * Android uses this to rebuild profiles from a Parcel and to allocate typed arrays. getCREATOR
     * returns this same instance.
     */
    public static final Parcelable.Creator<UserProfile> CREATOR = new Parcelable.Creator<UserProfile>() {
        @Override
        public UserProfile createFromParcel(Parcel source) {
            return new UserProfile(source);
        }

        @Override
        public UserProfile[] newArray(int size) {
            return new UserProfile[size];
        }
    };
    @SerializedName("profileId")
    @Expose
    private String profileId;

    /**
     * Boxed, so it can be null after JSON parsing. The parcel round trip turns null into false: 0
     * is written and read back as false.
     */
    @SerializedName("isAdmin")
    @Expose
    private Boolean isAdmin;

    /**
     * name and avatar start as empty strings, and getName and getAvatar return an empty string
     * when the key is missing.
     */
    @SerializedName("name")
    @Expose
    private String name = "";

    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("avatar")
    @Expose
    private String avatar = "";

    @SerializedName("email")
    @Expose
    private String email;

    @SerializedName("preferredLanguage")
    @Expose
    private String preferredLanguage;

    @SerializedName("enablePushNotifications")
    @Expose
    private boolean enablePushNotifications;

    /**
     * Not written to the Parcel, so a parcelled copy has this list set to null.
     */
    @Expose
    @SerializedName("maxParentalRatings")
    private List<String> maxParentalRatings;

    /**
     * Stored and parcelled as plain text, like the other strings.
     */
    @Expose
    @SerializedName("pin")
    private String pin;

    @SerializedName("enablePromotions")
    @Expose
    private boolean enablePromotions;

    @SerializedName("dob")
    @Expose
    private String dob;

    @SerializedName("requireExitPin")
    @Expose
    private boolean requireExitPin;

    @SerializedName("isDeleteEnabled")
    @Expose
    private boolean isDeleteEnabled;

    /**
     * Reads fields in exactly the order writeToParcel writes them. Changing the order on one side
     * without the other shifts every later value into the wrong field. Each int is turned back
     * into a boolean, with any non-zero value meaning true.
     */
    public UserProfile(Parcel source) {
        // dob is not parcelled, so it starts empty
        dob = "";
        profileId = source.readString();
        name = source.readString();
        type = source.readString();
        avatar = source.readString();
        email = source.readString();
        preferredLanguage = source.readString();
        pin = source.readString();
        requireExitPin = source.readInt() != 0;
        enablePromotions = source.readInt() != 0;
        enablePushNotifications = source.readInt() != 0;
        isAdmin = source.readInt() != 0;
        isDeleteEnabled = source.readInt() != 0;
    }

    /**
     * Writes each boolean as 1 or 0. The flags argument is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(profileId);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeString(avatar);
        dest.writeString(email);
        dest.writeString(preferredLanguage);
        dest.writeString(pin);
        dest.writeInt(requireExitPin ? 1 : 0);
        dest.writeInt(enablePromotions ? 1 : 0);
        dest.writeInt(enablePushNotifications ? 1 : 0);
        // Boolean.TRUE.equals lets a null isAdmin be written as 0 instead of failing when it is
        // unboxed.
        dest.writeInt(Boolean.TRUE.equals(isAdmin) ? 1 : 0);
        dest.writeInt(isDeleteEnabled ? 1 : 0);
    }

    /**
     * getAdmin and setAdmin use the same field as getIsAdmin and setIsAdmin, so either pair can be
     * used.
     */
    public Boolean getAdmin() {
        return isAdmin;
    }

    public void setAdmin(Boolean admin) {
        isAdmin = admin;
    }

    /**
     * Returns the same field as getEnablePromotions. Likewise, isRequireExitPin and
     * getRequireExitPin return the same field.
     */
    public boolean isEnablePromotions() {
        return enablePromotions;
    }

    public boolean isRequireExitPin() {
        return requireExitPin;
    }

    public boolean isDeleteEnabled() {
        return isDeleteEnabled;
    }

    public void setDeleteEnabled(boolean deleteEnabled) {
        isDeleteEnabled = deleteEnabled;
    }

    public static Parcelable.Creator<UserProfile> getCREATOR() {
        return CREATOR;
    }

    /**
     * Returns 0 because only strings and ints are written and no file descriptors are included.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public Boolean getIsAdmin() {
        return isAdmin;
    }

    public void setIsAdmin(Boolean isAdmin) {
        this.isAdmin = isAdmin;
    }

    /**
     * A null name, which setName(null) or the Parcel constructor can leave behind, reads as an
     * empty string.
     */
    public String getName() {
        return name == null ? "" : name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the raw type string. getType maps it to the enum.
     */
    public String getProfileType() {
        return type;
    }

    /**
     * Only "Kid", in any case such as "KID" or "kid", maps to KID. A null, empty or any other
     * value, for example "Adult" or "Teen", maps to ADULT.
     */
    public PROFILE_TYPE getType() {
        if ("Kid".equalsIgnoreCase(type)) {
            return PROFILE_TYPE.KID;
        } else {
            return PROFILE_TYPE.ADULT;
        }
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Like getName, returns an empty string in place of null.
     */
    public String getAvatar() {
        return avatar == null ? "" : avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPreferredLanguage() {
        return preferredLanguage;
    }

    public void setPreferredLanguage(String preferredLanguage) {
        this.preferredLanguage = preferredLanguage;
    }

    public List<String> getMaxParentalRatings() {
        return maxParentalRatings;
    }

    public void setMaxParentalRatings(List<String> maxParentalRatings) {
        this.maxParentalRatings = maxParentalRatings;
    }

    public boolean getEnablePushNotifications() {
        return enablePushNotifications;
    }

    public void setEnablePushNotifications(boolean enablePushNotifications) {
        this.enablePushNotifications = enablePushNotifications;
    }

    public String getPin() {
        return pin;
    }

    public void setPin(String pin) {
        this.pin = pin;
    }

    public boolean getEnablePromotions() {
        return enablePromotions;
    }

    public void setEnablePromotions(boolean enablePromotions) {
        this.enablePromotions = enablePromotions;
    }

    public boolean getRequireExitPin() {
        return requireExitPin;
    }

    public void setRequireExitPin(boolean requireExitPin) {
        this.requireExitPin = requireExitPin;
    }

    /**
     * After a Parcel round trip this returns the empty string set by the constructor, not the
     * value the original object held.
     */
    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }
}
