/*
 * Holds a score card read from JSON. The @Json names equal the property names, and every field is
 * nullable, so any key may be missing.
 */
package com.brarito.core.mol.data.model.molgame

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Unlike GamerCardModelE, formatid and formatname here hold a single Int and String, not lists.
 * The same keys therefore expect different JSON shapes in the two models.
 */
@JsonClass(generateAdapter = true)
data class MOLScoreCardModelE(@Json(name = "attemptpoint") val attemptpoint: Double?,
                              @Json(name = "bestscore") val bestscore: Int?,
                              @Json(name = "maxdayattempt") val maxdayattempt: Int?,
                              @Json(name = "mlmaskid") val mlmaskid: String?,
                              @Json(name = "outofscore") val outofscore: Int?,
                              @Json(name = "pctl") val pctl: Int?,
                              @Json(name = "rank") val rank: Int?,
                              @Json(name = "remainnigattempt") val remainnigattempt: Int?,
                              @Json(name = "rightans") val rightans: Int?,
                              @Json(name = "totalpoint") val totalpoint: Double?,
                              @Json(name = "userattemptcnt") val userattemptcnt: Int?,
                              @Json(name = "formatid") val formatId: Int?,
                              @Json(name = "formatname") val formatName: String?)
