/*
 * Describes one ad event: its id, lifecycle type, ad type and timings.
 */
package com.dorrilix.analytics.exoplayer.models

internal data class AdAnalyticsInfo(
    val id: String,
    val adEventType: AdLifecycleType,
    val adType: AdType,
    val totalAdDuration: Long,
    val elapsedTimeSeconds: Int
)
