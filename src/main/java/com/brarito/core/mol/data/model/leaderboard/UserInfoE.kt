package com.brarito.core.mol.data.model.leaderboard

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * User Info Entity
 *
 */
@JsonClass(generateAdapter = true)
data class UserInfoE(
    @Json(name = "quizid")
    val quizid: String?,
    @Json(name = "guid")
    val guid: String?,
    @Json(name = "rank")
    val rank: Int?,
    @Json(name = "fullname")
    val fullname: String?,
    @Json(name = "overallpoints")
    val overallpoints: Int?,
    @Json(name = "trend")
    val trend: Int?,
    @Json(name = "social_id")
    val social_id: Long?
)
