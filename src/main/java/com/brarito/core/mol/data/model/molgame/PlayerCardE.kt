/*
 * A Moshi-mapped player card with three String? and two Int? properties, all defaulting to null,
 * where the JSON key "values" fills the singular property value.
 */
package com.brarito.core.mol.data.model.molgame

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PlayerCardE(

    @Json(name = "playername")
    val playerName: String? = null,

    @Json(name = "playerimg")
    val playerImg: String? = null,

    @Json(name = "values")
    val value: Int? = null,

    @Json(name = "playerid")
    val playerId: Int? = null,

    @Json(name = "player_skill")
    val playerSkill: String? = null
)
