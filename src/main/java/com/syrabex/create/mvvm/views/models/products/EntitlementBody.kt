/*
 * Gson model wrapping a single Entitlement with a status string.
 */
package com.syrabex.create.mvvm.views.models.products

import com.google.gson.annotations.SerializedName

data class EntitlementBody(
        @SerializedName("entitlement")
        var entitlement: Entitlement,
        @SerializedName("status")
        var status:String
)
