/*
 * Ad click tracking event with the ad type and elapsed ad seconds; its name defaults to
 * video_clickad.
 */
package com.dorrilix.analytics.exoplayer.models

data class VideoClickAd(
    override val eventName: String = "video_clickad",
    override val commonVideoEventProperties: CommonVideoEventProperties,
    val adType: String,
    val elapsedAdTimeSeconds: Long,
) : VideoTrackingEvent()
