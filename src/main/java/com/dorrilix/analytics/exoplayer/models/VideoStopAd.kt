/*
 * Event for a stopped ad, holding ad type and elapsed ad seconds; the name defaults to
 * VIDEO_STOP_AD.
 */
package com.dorrilix.analytics.exoplayer.models

data class VideoStopAd(
    override val eventName: String = VIDEO_STOP_AD,
    override val commonVideoEventProperties: CommonVideoEventProperties,
    val adType: String,
    val elapsedAdTimeSeconds: Long,
) : VideoTrackingEvent()
