package com.dorrilix.analytics.data.models

import unnamed.JsonField
import unnamed.JsonModel

@JsonModel(
    ignoreUnknown = true,
)
/**
 * Unlike the String dimensions in DeviceInfoModel, width and height here are Ints.
 */
data class Screen constructor(
    @JsonField("density") val density: Float,
    @JsonField("width") val width: Int,
    @JsonField("height") val height: Int,
)
