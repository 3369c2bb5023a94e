/*
 * Reads session limits from JSON: the explicitMaxTTL key fills lifetimeDuration, and
 * inactivityTimeout keeps its name. Session also counts as Options.
 */
package com.dorrilix.analytics.data.models

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(
    ignoreUnknown = true,
)
data class Session constructor(
    @JsonProperty("explicitMaxTTL") val lifetimeDuration: Long,
    @JsonProperty("inactivityTimeout") val inactivityTimeout: Long,
) : Options
