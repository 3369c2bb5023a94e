/*
 * Gson model that nests the Android key settings under "android", with empty default values.
 */
package com.syrabex.create.models.braze

import com.google.gson.annotations.SerializedName

data class Braze(
    @SerializedName("android")
    var android: Android? = Android()
)
