package com.brarito.core.mol.data.remote.model.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * An answer read only for its "Meta", which may be absent here.
 */
@JsonClass(generateAdapter = true)
data class BaseResponseTypeMeta(
	@Json(name="Meta") val meta: Meta?
)
