package com.dorrilix.analytics.exoplayer.models

/**
 * Data class that represents the video_play event.
 */
data class VideoPlay(
    override val eventName: String = "video_play",
    override val commonVideoEventProperties: CommonVideoEventProperties
) : VideoTrackingEvent()
