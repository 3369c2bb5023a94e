/*
 * Gson-mapped team entry giving its ID, display name, image URL and a HomeAway string, all kept as
 * text.
 */
package com.syrabex.create.mvvm.views.models.sports

import com.google.gson.annotations.SerializedName

class TeamInfo(
        @SerializedName("TeamID")
        var teamID: String,
        @SerializedName("TeamDisplayName")
        var teamDisplayName: String,
        @SerializedName("TeamImageUrl")
        var teamImageUrl: String,
        @SerializedName("HomeAway")
        var homeAway: String)
