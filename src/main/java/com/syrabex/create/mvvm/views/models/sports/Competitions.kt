/*
 * Gson model of one competition: its title, code, opId and list of seasons, each property bound to
 * its JSON key.
 */
package com.syrabex.create.mvvm.views.models.sports

import com.google.gson.annotations.SerializedName

class Competitions(
        @SerializedName("title")
        var title: String,

        @SerializedName("competitionCode")
        var competitionCode: String,

        @SerializedName("opId")
        var opId: String,

        @SerializedName("season")
        var season: ArrayList<Season>
)
