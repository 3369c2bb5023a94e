package com.dorrilix.analytics.exoplayer.models

/**
 * Data class that represents the video_pos event.
 */
data class VideoPos(
    override val eventName: String = "video_pos",
    override val commonVideoEventProperties: CommonVideoEventProperties
) : VideoTrackingEvent()
