package com.brarito.core.mol.data.model.entity

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Score Board Result Message Entity
 *
 */
@JsonClass(generateAdapter = true)
data class ScoreBoardResultMessageE(
    @Json(name = "description")
    val description: String?,
    @Json(name = "heading")
    val heading: String?,
    @Json(name = "maxScore")
    val maxScore: Int?,
    @Json(name = "minScore")
    val minScore: Int?,
    @Json(name = "showConfetti")
    val showConfetti: Boolean?
)
