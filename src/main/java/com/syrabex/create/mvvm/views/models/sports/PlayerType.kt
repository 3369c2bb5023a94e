/*
 * Gson-mapped record pairing a label with its home and away string values.
 */
package com.syrabex.create.mvvm.views.models.sports

import com.google.gson.annotations.SerializedName

data class PlayerType(
        @SerializedName("away")
        val away: String,
        @SerializedName("home")
        val home: String,
        @SerializedName("label")
        val label: String
)
