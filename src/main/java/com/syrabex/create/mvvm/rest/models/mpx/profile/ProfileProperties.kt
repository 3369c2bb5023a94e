/*
 * Gson model of a profile's settings, each kept as a string under the JSON key of the same name.
 */
package com.syrabex.create.mvvm.rest.models.mpx.profile

import com.google.gson.annotations.SerializedName

/**
 * Every parameter defaults to "", so Kotlin also generates a no-argument constructor, and any key
 * missing from parsed JSON is left as "".
 */
data class ProfileProperties(
    @SerializedName("name")
    var name: String = "",
    @SerializedName("isAdmin")
    var isAdmin: String = "",
    @SerializedName("type")
    var type: String = "",
    @SerializedName("enablePushNotifications")
    var enablePushNotifications: String = "",
    @SerializedName("requireExitPin")
    var requireExitPin: String = "",
    @SerializedName("avatar")
    var avatar: String = "")
