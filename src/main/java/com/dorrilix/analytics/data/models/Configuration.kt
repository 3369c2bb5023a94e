package com.dorrilix.analytics.data.models

import unnamed.nu5
import unnamed.pw5

/**
 * Both fields are non-null. A configuration without consumers carries an empty list.
 */
@nu5(ignoreUnknown = true)
data class Configuration(
    @pw5("consumers") val consumers: List<Consumer>,
    @pw5("session") val session: Session
)
