package com.brarito.core.mol.data.remote.model.response

import unnamed.us5
import unnamed.yr5

/**
 * RetVal is the only non-null field, so parsing fails if it is missing or null.
 */
@us5(generateAdapter = true)
data class Meta(
	@yr5(name="Message") val message: String?,
	@yr5(name="RetVal") val retVal: Int,
	@yr5(name="Success") val success: Boolean?,
	@yr5(name="Timestamp") val timestamp: Time?
)
