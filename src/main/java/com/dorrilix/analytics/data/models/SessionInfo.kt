/*
 * Carries a session id and its timing values; every field may be null.
 */
package com.dorrilix.analytics.data.models

data class SessionInfo(
    val sessionId: String?,
    val sessionIdGenerationTime: Long?,
    val lastAnalyticsRecordTime: Long?,
    val lifetimeDuration: Long?,
    val inactivityTimeout: Long?
)
