package com.brarito.core.mol.data.remote.model.response

import unnamed.us5
import unnamed.yr5

/**
 * "Meta" is required, but "Data" may be absent or null.
 */
@us5(generateAdapter = true)
data class BaseResponse<T>(

	@yr5(name="Data") val data: Data<T>?,
	@yr5(name="Meta") val meta : Meta
)
