/*
 * Holds one question card as read from JSON, with seven nullable properties that each default to
 * null, so a JSON object with any subset of keys can map onto it.
 */
package com.brarito.core.mol.data.model.molgame

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class QuestionCardE(
    @Json(name = "qno") val qNo: Int? = null,
    @Json(name = "question") val question: String? = null,
    @Json(name = "playername") val playerName: String? = null,
    @Json(name = "playerimg") val playerImg: String? = null,
    @Json(name = "playerid") val playerId: Int? = null,
    @Json(name = "values") val values: Int? = null,
    @Json(name = "player_skill") val playerSkill: String? = null,
)
