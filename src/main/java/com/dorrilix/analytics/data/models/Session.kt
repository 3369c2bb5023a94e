package com.dorrilix.analytics.data.models

import unnamed.JsonField
import unnamed.JsonModel

@JsonModel(
    ignoreUnknown = true,
)
internal data class Session constructor(
    @JsonField("explicitMaxTTL") val lifetimeDuration: Long,
    @JsonField("inactivityTimeout") val inactivityTimeout: Long,
) : Options
