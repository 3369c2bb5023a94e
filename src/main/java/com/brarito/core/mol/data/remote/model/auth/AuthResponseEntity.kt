/*
 * Login result carried inside BaseResponse from MOLApiService.login; snake_case JSON keys map to
 * camelCase nullable properties, so missing keys decode as null.
 */
package com.brarito.core.mol.data.remote.model.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * hasTeam is an Int rather than a Boolean, so its key must hold a number.
 */
@JsonClass(generateAdapter = true)
data class AuthResponseEntity(
    @Json(name = "user_id")
    val userId: Long?,
    @Json(name = "social_id")
    val socialId: String?,
    @Json(name = "first_name")
    val firstName: String?,
    @Json(name = "last_name")
    val lastName: String?,
    @Json(name = "team_name")
    val teamName: String?,
    @Json(name = "guid")
    val guid: String?,
    @Json(name = "team_id")
    val teamId: Long?,
    @Json(name = "fav_team_id")
    val favTeamId: Long?,
    @Json(name = "has_team")
    val hasTeam: Int?,
    @Json(name = "game_session_token")
    val gameSessionToken: String?
)
