/*
 * Holds response status fields; only retVal is non-null, and each field maps from a capitalized
 * JSON key.
 */
package com.brarito.core.mol.data.remote.model.response

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class Meta(
	@Json(name="Message") val message: String?,
	@Json(name="RetVal") val retVal: Int,
	@Json(name="Success") val success: Boolean?,
	@Json(name="Timestamp") val timestamp: Time?
)
