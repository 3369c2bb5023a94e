/*
 * Gson model of a subscription entitlement. Each property maps to the JSON key of the same name,
 * and the period bounds are read as Int values.
 */
package com.syrabex.create.mvvm.views.models.products

import com.google.gson.annotations.SerializedName

data class Entitlement(
        @SerializedName("periodEnd")
        var periodEnd: Int,
        @SerializedName("periodStart")
        var periodStart: Int,
        @SerializedName("productId")
        var productId: String,
        @SerializedName("status")
        var status: String,
        @SerializedName("subscriptionStatus")
        var subscriptionStatus: Boolean,
        @SerializedName("isMigratedPayPalUser")
        var isMigratedPayPalUser: Boolean,
        @SerializedName("autoRenew")
        var autoRenew: Boolean,
        @SerializedName("paymentProvider")
        var paymentProvider: String

)
