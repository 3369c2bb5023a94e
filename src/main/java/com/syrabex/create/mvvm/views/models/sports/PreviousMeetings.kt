/*
 * Describes one past match between two teams as Gson reads it from capitalised JSON keys, with
 * every field, the scores included, kept as a string. Each side carries its ID, image URL, display
 * name, score and SYMID, and only the home side also carries a list of goals.
 */
package com.syrabex.create.mvvm.views.models.sports

import com.google.gson.annotations.SerializedName

class PreviousMeetings(
        @SerializedName("MatchID")
        var matchID: String,
        @SerializedName("MatchDateTime")
        var matchDateTime: String,
        @SerializedName("MatchVenue")
        var matchVenue: String,
        @SerializedName("HomeTeamID")
        var homeTeamID: String,
        @SerializedName("HomeTeamImageUrl")
        var homeTeamImageUrl: String,
        @SerializedName("HomeTeamDisplayName")
        var homeTeamDisplayName: String,
        @SerializedName("HomeTeamScore")
        var homeTeamScore: String,
        @SerializedName("HomeSYMID")
        var homeSYMID: String,
        @SerializedName("AwayTeamID")
        var awayTeamID: String,
        @SerializedName("AwayTeamImageUrl")
        var awayTeamImageUrl: String,
        @SerializedName("AwayTeamDisplayName")
        var awayTeamDisplayName: String,
        @SerializedName("AwayTeamScore")
        var awayTeamScore: String,
        @SerializedName("AwaySYMID")
        var awaySYMID: String,
        @SerializedName("HomeTeamGoal")
        var homeTeamGoal: List<HomeTeamGoal> = arrayListOf<HomeTeamGoal>())
