/*
 * Stop event whose name defaults to VIDEO_STOP, with trackOrigin defaulting to false.
 */
package com.dorrilix.analytics.exoplayer.models

data class VideoStop(
    override val eventName: String = VIDEO_STOP,
    override val commonVideoEventProperties: CommonVideoEventProperties,
    val trackOrigin: Boolean = false,
) : VideoTrackingEvent()
