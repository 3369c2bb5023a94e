package com.dorrilix.analytics.exoplayer.models

/**
 * Data class that represents seek event.
 */
data class VideoSeek(
    override val eventName: String = "video_seek",
    override val commonVideoEventProperties: CommonVideoEventProperties
) : VideoTrackingEvent()
