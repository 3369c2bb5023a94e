/*
 * Moshi-serializable user record with ids, names, team and token fields. Every property is
 * nullable, so absent JSON keys decode to null.
 */
package com.brarito.core.mol.business.domain.model.auth

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class User(
    val userId: Long?,
    val socialId: String?,
    val firstName: String?,
    val lastName: String?,
    val teamName: String?,
    val guid: String?,
    val teamId: Long?,
    val favTeamId: Long?,
    val hasTeam: Int?,
    val appToken: String?,
    val gameSessionToken: String?,
)
