/*
 * Maps a JSON object's density, width and height into a Screen with non-nullable fields, ignoring
 * any other keys.
 */
package com.dorrilix.analytics.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(
    ignoreUnknown = true,
)
data class Screen constructor(
    @JsonProperty("density") val density: Float,
    @JsonProperty("width") val width: Int,
    @JsonProperty("height") val height: Int,
)
