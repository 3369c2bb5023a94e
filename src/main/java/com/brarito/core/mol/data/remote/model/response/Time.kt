package com.brarito.core.mol.data.remote.model.response

import unnamed.us5
import unnamed.yr5

/**
 * Both times stay raw strings. No parsing or time-zone conversion happens here.
 */
@us5(generateAdapter = true)
data class Time(
	@yr5(name="ISTtime") val iSTtime: String?,
	@yr5(name="UTCtime") val uTCtime: String?
)
