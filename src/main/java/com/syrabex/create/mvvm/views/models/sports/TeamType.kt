/*
 * Gson-mapped pair where JSON key "Home" fills home and key "Away" fills drawn.
 */
package com.syrabex.create.mvvm.views.models.sports

import com.google.gson.annotations.SerializedName

class TeamType (
        @SerializedName("Home")
        var home: String,
        @SerializedName("Away")
        var drawn: String)
