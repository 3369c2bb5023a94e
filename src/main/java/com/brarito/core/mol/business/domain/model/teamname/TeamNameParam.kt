/*
 * Moshi model wrapping one nullable string under the JSON key teamname.
 */
package com.brarito.core.mol.business.domain.model.teamname

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TeamNameParam(
    @Json(name = "teamname")
    val teamname: String?
)
