/*
 * Gson model of a head-to-head record: played and drawn counts as strings, plus wins, home wins
 * and away wins, each held in a TeamType.
 */
package com.syrabex.create.mvvm.views.models.sports

import com.google.gson.annotations.SerializedName

class HeadtoHead(
        @SerializedName("Played")
        var played: String,

        @SerializedName("Drawn")
        var drawn: String,

        @SerializedName("Wins")
        var wins: TeamType,

        @SerializedName("Home Wins")
        var homeWins: TeamType,

        @SerializedName("Away Wins")
        var awayWins: TeamType
)
