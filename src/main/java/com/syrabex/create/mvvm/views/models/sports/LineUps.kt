/*
 * Gson model of one player entry in a match line-up, with player, team, formation and substitution
 * details as strings.
 */
package com.syrabex.create.mvvm.views.models.sports

import com.google.gson.annotations.SerializedName

/**
 * As a data class it has value equality, hashCode, toString and copy over all fourteen properties.
 * Gson has no no-argument constructor to call, so it builds instances without running this one,
 * and a key missing from the JSON leaves its property null despite the non-null type.
 */
data class LineUps(@SerializedName("DisplayName")
                   val displayName: String,

                   @SerializedName("FormationPos")
                   val formationPos: String,

                   @SerializedName("HomeAway")
                   val homeAway: String,

                   @SerializedName("JerseyNum")
                   val jerseyNum: String,

                   @SerializedName("MatchID")
                   val matchID: String,

                   @SerializedName("PlayerID")
                   val playerID: String,

                   @SerializedName("PlayerImageUrl")
                   val playerImageUrl: String,

                   @SerializedName("Status")
                   val status: String,

                   @SerializedName("SubsMinute")
                   val subsMinute: String,

                   @SerializedName("SubsPlayerDisplayName")
                   val subsPlayerDisplayName: String,

                   @SerializedName("TeamFormation")
                   val teamFormation: String,

                   @SerializedName("TeamFullName")
                   val teamFullName: String,

                   @SerializedName("TeamID")
                   val teamID: String,

                   @SerializedName("TeamImageUrl")
                   val teamImageUrl: String)
