/*
 * Login request body posted by MOLApiService.login; each of its fourteen fields is nullable and is
 * written under the same JSON key.
 */
package com.brarito.core.mol.data.remote.model.auth

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * profileURL and userId are typed Any?, so their JSON shape is left to Moshi's object adapter and
 * may be a string, number, map or list.
 */
@JsonClass(generateAdapter = true)
data class AuthRequestEntity(
    @Json(name = "clientId")
    val clientId: Int?,
    @Json(name = "favTeamId")
    val favTeamId: Int?,
    @Json(name = "firstName")
    val firstName: String?,
    @Json(name = "fullName")
    val fullName: String?,
    @Json(name = "gameName")
    val gameName: String?,
    @Json(name = "lastName")
    val lastName: String?,
    @Json(name = "optType")
    val optType: Int?,
    @Json(name = "platformId")
    val platformId: Int?,
    @Json(name = "profileURL")
    val profileURL: Any?,
    @Json(name = "socialId")
    val socialId: String?,
    @Json(name = "socialId2")
    val socialId2: String?,
    @Json(name = "teamName")
    val teamName: String?,
    @Json(name = "userId")
    val userId: Any?,
    @Json(name = "userName")
    val userName: String?
)
