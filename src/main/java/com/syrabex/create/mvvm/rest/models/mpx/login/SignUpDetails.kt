/*
 * Holds sign-up request data that can also be passed between Android components as a Parcelable.
 * The parcel carries only seven scalar fields, which are read back in the same order they are
 * written. The details and profile fields are not parcelled, so a rebuilt instance gets fresh
 * default Details and Profile objects.
 */
package com.syrabex.create.mvvm.rest.models.mpx.login

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

class SignUpDetails() : Parcelable {

     /**
      * These defaults apply only to a new instance. The parcel constructor overwrites them with
      * whatever was written, including null.
      */
     var firstName: String?= "Default"

     var lastName: String?= "User"

     var details: Details = Details()

     var profile: Profile = Profile()

     var identityProvider: String? = null

     var maxProfiles: Int = 0

     var platform: String? = null


     var email: String? = null

     var personas: Boolean? = null

    /**
     * Reads must follow the writeToParcel order exactly: identityProvider, maxProfiles, platform,
     * email, personas, firstName, lastName. Changing the order shifts every later value.
     */
    constructor(parcel: Parcel) : this() {
        identityProvider = parcel.readString()
        maxProfiles = parcel.readInt()
        platform = parcel.readString()
        email = parcel.readString()
        // readValue gives back null when null was written, and the safe cast keeps personas null
        // instead of throwing.
        personas = parcel.readValue(Boolean::class.java.classLoader) as? Boolean
        firstName= parcel.readString()
        lastName= parcel.readString()
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identityProvider)
        parcel.writeInt(maxProfiles)
        parcel.writeString(platform)
        parcel.writeString(email)
        parcel.writeValue(personas)
        parcel.writeString(firstName)
        parcel.writeString(lastName)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The companion is named CREATOR because Android reads that static field to rebuild
     * Parcelables.
     */
    companion object CREATOR : Parcelable.Creator<SignUpDetails> {
        override fun createFromParcel(parcel: Parcel): SignUpDetails {
            return SignUpDetails(parcel)
        }

        override fun newArray(size: Int): Array<SignUpDetails?> {
            return arrayOfNulls(size)
        }
    }

    class Details {
         var dob: String? = null

         var gender: String? = null

         var email: String? = null

         var preferredLanguage: String? = null

         var enablePushNotifications: Boolean = false

         var enablePromotions: Boolean = false

         var acceptedTos: Boolean? = null
    }

    /**
     * As an inner class, each Profile holds a reference to its enclosing SignUpDetails and can
     * only be created through an instance of it.
     */
    inner class Profile {
        @SerializedName("avatar")
         var avatar: String? = ""

         var name: String? = null

         var enablePushNotifications: String? = null

         var preferredLanguage: String? = null

         var personas: Boolean? = null
    }
}
