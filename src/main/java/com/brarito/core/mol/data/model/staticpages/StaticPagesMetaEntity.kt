/*
 * Holds two required strings, afterBody and head, read from a static pages JSON object.
 */
package com.brarito.core.mol.data.model.staticpages

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class StaticPagesMetaEntity(
    @Json(name = "afterBody") val afterBody: String,
    @Json(name = "head") val head: String,
)
