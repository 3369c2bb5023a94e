/*
 * Pairs an optional payload with a required status block under "Data" and "Meta".
 */
package com.brarito.core.mol.data.remote.model.response

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class BaseResponse<T>(

	@Json(name="Data") val data: Data<T>?,
	@Json(name="Meta") val meta : Meta
)
