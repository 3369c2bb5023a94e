/*
 * Enumerates ad lifecycle stages, from loading and playback through skip, stop and click, plus
 * OTHER.
 */
package com.dorrilix.analytics.exoplayer.models

internal enum class AdLifecycleType {
    ALL_ADS_COMPLETED,
    LOADED,
    STARTED,
    COMPLETED,
    RESUMED,
    PAUSED,
    AD_BUFFERING,
    AD_PROGRESS,
    SKIPPED,
    STOPPED,
    CLICKED,
    OTHER
}
