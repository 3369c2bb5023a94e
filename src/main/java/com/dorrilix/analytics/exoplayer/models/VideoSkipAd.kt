/*
 * Event for a skipped ad, holding ad type and elapsed ad seconds; the name defaults to
 * VIDEO_SKIP_AD.
 */
package com.dorrilix.analytics.exoplayer.models

data class VideoSkipAd(
    override val eventName: String = VIDEO_SKIP_AD,
    override val commonVideoEventProperties: CommonVideoEventProperties,
    val adType: String,
    val elapsedAdTimeSeconds: Long
) : VideoTrackingEvent()
