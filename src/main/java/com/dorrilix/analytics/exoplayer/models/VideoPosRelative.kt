package com.dorrilix.analytics.exoplayer.models

/**
 * Data class that represents the video_posrelative event.
 */
data class VideoPosRelative(
    override val eventName: String = "video_posrelative",
    override val commonVideoEventProperties: CommonVideoEventProperties,
    val posRelative: Int
) : VideoTrackingEvent()
