package com.dorrilix.analytics.exoplayer.models

/**
 * Data class that represents Ad playback.
 */
data class VideoPlayAd(
    override val eventName: String = "video_playad",
    override val commonVideoEventProperties: CommonVideoEventProperties,
    val adLength: Long,
    val adPlays: Int = 1,
    val adType: String
) : VideoTrackingEvent()
