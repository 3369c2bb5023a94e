/*
 * Gson request body for creating a profile, with every setting sent as a string.
 */
package com.syrabex.create.mvvm.rest.models.mpx.profile

import com.google.gson.annotations.SerializedName

/**
 * Several property names differ from their JSON keys: isAdultProfile is sent as "isAdmin",
 * requirePinOnExit as "requireExitPin", and enablePushNotification as "enablePushNotifications".
 */
data class CreateProfileRequest(
    @SerializedName("name") var name: String,
    @SerializedName("enablePushNotifications") var enablePushNotification: String,
    @SerializedName("avatar") var avatar: String,
    @SerializedName("isAdmin") var isAdultProfile: String,
    @SerializedName("requireExitPin") var requirePinOnExit: String
)
