/*
 * Gson model for one sports API response, gathering head-to-head figures, fixtures, competitions,
 * teams, previous meetings, line-ups and five statistics lists into one object.
 */
package com.syrabex.create.mvvm.views.models.sports

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Gson can call the no-argument constructor, and a missing key
 * keeps its empty list or null.
 */
class APIinfo {
    /**
     * Keys containing spaces cannot be Kotlin names, so each annotation maps its JSON key.
     */
    @SerializedName("Head to Head")
    var headtoHead: HeadtoHead? = null

    @SerializedName("FixtureInfo")
    var fixtureInfo: List<FixtureInfo> = ArrayList()

    @SerializedName("competitions")
    var competitions: List<Competitions> = ArrayList()

    @SerializedName("TeamInfo")
    var teamInfo: List<TeamInfo> = ArrayList()

    @SerializedName("Previous Meetings")
    var previousMeetings: List<PreviousMeetings> = ArrayList()

    @SerializedName("LineUpsInfo")
    var lineUpsInfo: List<LineUps> = ArrayList()

    /**
     * Five statistics lists share the PlayerType shape and differ only by JSON key.
     */
    @SerializedName("Season Comparison")
    var seasonComparison: List<PlayerType> = ArrayList()

    @SerializedName("Attack")
    var attack: List<PlayerType> = ArrayList()

    @SerializedName("Defence")
    var defence: List<PlayerType> = ArrayList()

    @SerializedName("Discipline")
    var discipline: List<PlayerType> = ArrayList()

    @SerializedName("Distribution")
    var distribution: List<PlayerType> = ArrayList()
}
