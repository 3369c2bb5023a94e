package com.brarito.core.mol.data.remote.model.response

import unnamed.us5
import unnamed.yr5

/**
 * Both fields may be absent. The type of Value comes from the generic argument.
 */
@us5(generateAdapter = true)
data class Data<T>(
	@yr5(name="FeedTime") val feedTime: Time?,
	@yr5(name="Value") val value: T?
)
