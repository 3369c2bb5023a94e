/*
 * Configuration model holding the consumer list and session settings; unknown JSON keys are
 * ignored when reading.
 */
package com.dorrilix.analytics.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class Configuration(
    @JsonProperty("consumers") val consumers: List<Consumer>,
    @JsonProperty("session") val session: Session
)
