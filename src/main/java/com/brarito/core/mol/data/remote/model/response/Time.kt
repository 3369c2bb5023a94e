/*
 * Holds two optional time strings read from the "ISTtime" and "UTCtime" keys.
 */
package com.brarito.core.mol.data.remote.model.response

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class Time(
	@Json(name="ISTtime") val iSTtime: String?,
	@Json(name="UTCtime") val uTCtime: String?
)
