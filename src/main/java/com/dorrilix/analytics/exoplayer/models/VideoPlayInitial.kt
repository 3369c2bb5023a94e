package com.dorrilix.analytics.exoplayer.models

/**
 * Data class that represents the video_playinitial event.
 */
data class VideoPlayInitial(
    override val eventName: String = "video_playinitial",
    override val commonVideoEventProperties: CommonVideoEventProperties,
    val plays: Int = 1
) : VideoTrackingEvent()
