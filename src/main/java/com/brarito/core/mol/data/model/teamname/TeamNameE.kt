/*
 * Holds the team-name reply body, read and written through Moshi; every field is nullable, so any
 * absent JSON key leaves it null.
 */
package com.brarito.core.mol.data.model.teamname

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TeamNameE(
    @Json(name = "userid")
    val userid: Long?,

    @Json(name = "socialid")
    val socialid: String?,

    @Json(name = "teamname")
    val teamname: String?,

    @Json(name = "message")
    val message: String?
)
