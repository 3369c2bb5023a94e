/*
 * End-of-video tracking event holding only the shared video properties.
 */
package com.dorrilix.analytics.exoplayer.models

data class VideoEof(
    override val eventName: String = "video_eof",
    override val commonVideoEventProperties: CommonVideoEventProperties
) : VideoTrackingEvent()
