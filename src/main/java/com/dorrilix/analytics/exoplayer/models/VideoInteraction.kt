package com.dorrilix.analytics.exoplayer.models

/**
 * Event fired on an interaction with one of the up next widgets
 */
data class VideoInteraction(
    override val eventName: String = "video_interaction",
    override val commonVideoEventProperties: CommonVideoEventProperties,
    val interactionMethod: UpNextInteractionMethod,
    val value: String,
    val widgetType: String,
) : VideoTrackingEvent()
