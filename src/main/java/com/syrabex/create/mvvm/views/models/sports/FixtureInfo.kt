/*
 * Holds one sports fixture read from JSON by Gson, with each property bound to a feed key through
 * its SerializedName annotation. Every field, including scores, IDs, dates and yes/no flags, is
 * kept as raw text, and the single helper turns the IsLive text into a Boolean.
 */
package com.syrabex.create.mvvm.views.models.sports

import com.google.gson.annotations.SerializedName

/**
 * The SerializedName strings must match the feed keys, not the Kotlin names, so properties can be
 * renamed freely but the key strings cannot change. Scores stay strings, so any arithmetic needs
 * parsing first. isLiveFlag compares exactly and case-sensitively: "Y" gives true, while "y" or
 * "N" gives false.
 */
data class FixtureInfo(
        @SerializedName("AwayScore") var awayScore: String,
        @SerializedName("AwayScoreET") var awayScoreET: String,
        @SerializedName("AwayScorePK") var awayScorePK: String,
        @SerializedName("AwayTeamID") var awayTeamID: String,
        @SerializedName("AwayTeamImageURL") var awayTeamImageURL: String,
        @SerializedName("AwayTeamName") var awayTeamName: String,
        @SerializedName("ChannelDisplayName") var channelDisplayName: String,
        @SerializedName("ChannelID") var channelID: String,
        @SerializedName("CompetitionID") var competitionID: String,
        @SerializedName("CompetitionName") var competitionName: String,
        @SerializedName("DST") var dst: String,
        @SerializedName("GroupName") var groupName: String,
        @SerializedName("HasLiveYN") var hasLiveYN: String,
        @SerializedName("HasOnDemandYN") var hasOnDemandYN: String,
        @SerializedName("HomeScore") var homeScore: String,
        @SerializedName("HomeScoreET") var homeScoreET: String,
        @SerializedName("HomeScorePK") var homeScorePK: String,
        @SerializedName("HomeTeamID") var homeTeamID: String,
        @SerializedName("HomeTeamImageURL") var homeTeamImageURL: String,
        @SerializedName("HomeTeamName") var homeTeamName: String,
        @SerializedName("IsLive") var isLive: String,
        @SerializedName("MatchDateTime") var matchDateTime: String,
        @SerializedName("MatchID") var matchID: String,
        @SerializedName("MatchStatus") var matchStatus: String,
        @SerializedName("MatchVenue") var matchVenue: String,
        @SerializedName("Period") var period: String,
        @SerializedName("SeasonID") var seasonID: String,
        @SerializedName("hasLiveYN1") var hasLiveYN1: String
) {
    // The feed marks a live match with "Y" in IsLive.
    fun isLiveFlag() = isLive == "Y"
}
