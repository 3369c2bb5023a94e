/*
 * Models the video_pause tracking event, adding a trackOrigin flag to the shared video properties.
 */
package com.dorrilix.analytics.exoplayer.models

/**
 * Only commonVideoEventProperties must be passed; eventName and trackOrigin default to
 * "video_pause" and false.
 */
data class VideoPause(
    override val eventName: String = "video_pause",
    override val commonVideoEventProperties: CommonVideoEventProperties,
    val trackOrigin: Boolean = false,
) : VideoTrackingEvent()
