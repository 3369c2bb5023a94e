/*
 * Wraps an optional payload value with an optional feed time, keyed "FeedTime" and "Value".
 */
package com.brarito.core.mol.data.remote.model.response

import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class Data<T>(
	@Json(name="FeedTime") val feedTime: Time?,
	@Json(name="Value") val value: T?
)
