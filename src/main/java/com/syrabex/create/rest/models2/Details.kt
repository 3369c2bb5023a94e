/*
 * Gson model for user profile details, mapped by the serialized names shown. Missing fields keep
 * their defaults: false for the two flags and an empty string for every text field.
 */
package com.syrabex.create.rest.models2

import com.google.gson.annotations.SerializedName

class Details {

    @SerializedName("enablePromotions")
    var enablePromotions: Boolean = false

    @SerializedName("enablePushNotifications")
    var enablePushNotifications: Boolean = false

    @SerializedName("dob")
    var dob: String = ""

    @SerializedName("gender")
    var gender: String = ""

    @SerializedName("acceptedTos")
    var acceptedTos: String = ""

    @SerializedName("preferredLanguage")
    var preferredLanguage: String = ""

    @SerializedName("email")
    var email: String = ""

    @SerializedName("avatar")
    var avatar: String = ""

}
