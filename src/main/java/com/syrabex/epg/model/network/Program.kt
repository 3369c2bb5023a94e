/*
 * Holds one guide program as Gson reads it from JSON, with its logos and tags built from their own
 * model classes.
 */
package com.syrabex.epg.model.network

import com.google.gson.annotations.SerializedName

data class Program(
    @SerializedName("championship")
    var championship: String,
    @SerializedName("championshipLogo")
    var championshipLogo: List<ChampionshipLogo>,
    @SerializedName("description")
    var description: Any,
    @SerializedName("guid")
    var guid: String,
    @SerializedName("id")
    var id: String,
    @SerializedName("longDescription")
    var longDescription: Any,
    @SerializedName("longTitle")
    var longTitle: Any,
    @SerializedName("programType")
    var programType: String,
    @SerializedName("pubDate")
    var pubDate: Any,
    @SerializedName("ratings")
    var ratings: List<Any>,
    @SerializedName("secondaryTitle")
    var secondaryTitle: Any,
    @SerializedName("shortDescription")
    var shortDescription: Any,
    @SerializedName("shortTitle")
    var shortTitle: String,
    @SerializedName("purchaseMode")
    var purchaseMode: String,
    @SerializedName("tags")
    var tags: List<Tag>,
    @SerializedName("title")
    var title: String,
    @SerializedName("tvSeasonEpisodeNumber")
    var tvSeasonEpisodeNumber: Int,
    @SerializedName("tvSeasonNumber")
    var tvSeasonNumber: Int
)
