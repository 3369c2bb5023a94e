/*
 * Top-level Gson model that nests a Braze object under "braze", with empty default values.
 */
package com.syrabex.create.models.braze

import com.google.gson.annotations.SerializedName

data class BrazeNotificationData(
    @SerializedName("braze")
    var braze: Braze? = Braze()
)
