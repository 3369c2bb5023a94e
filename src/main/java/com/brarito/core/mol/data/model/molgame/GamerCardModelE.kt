/*
 * Holds a gamer card read from JSON; each property maps to the lowercase key in its @Json
 * annotation, and every property is nullable, so absent keys become null.
 */
package com.brarito.core.mol.data.model.molgame

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * statsId/statsName and formatId/formatName are separate lists with no shown rule tying their
 * lengths or order together.
 */
@JsonClass(generateAdapter = true)
data class GamerCardModelE(
    @Json(name="socialid") val socialId:String?,
    @Json(name="userid") val userId:String?,
    @Json(name="mlmaskid") val mlMaskId:String?,
    @Json(name="molmasterid") val molMasterId:Int?,
    @Json(name="maxqtntime") val maxQtnTime:Int?,
    @Json(name="gamedayid") val gameDayId:Int?,
    @Json(name="maxdayattempt") val maxDayAttempt:Int?,
    @Json(name="statsid") val statsId : List<Int>?,
    @Json(name="statsname") val statsName : List<String>?,
    @Json(name="userattemptcnt") val userAttemptCnt:Int?,
    @Json(name="remainnigattempt") val remainingAttempt:Int?,
    @Json(name="formatid") val formatId : List<Int>?,
    @Json(name="formatname") val formatName : List<String>?

)
