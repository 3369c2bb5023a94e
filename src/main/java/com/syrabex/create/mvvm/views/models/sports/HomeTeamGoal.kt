/*
 * Gson model of one home-team goal: the scorer's ID and display name and the minute, all as
 * strings.
 */
package com.syrabex.create.mvvm.views.models.sports

import com.google.gson.annotations.SerializedName

class HomeTeamGoal(
        @SerializedName("PlayerID")
        var playerID: String,

        @SerializedName("PlayerDisplayName")
        var playerDisplayName: String,

        @SerializedName("EventMinute")
        var eventMinute: String
)
