/*
 * Stop-ad event that adds adLength to the ad type and elapsed ad seconds.
 */
package com.dorrilix.analytics.exoplayer.models

data class VideoStopSideBySideAd(
    override val commonVideoEventProperties: CommonVideoEventProperties,
    val adType: String,
    val adLength: Long,
    val elapsedAdTimeSeconds: Long,
) : VideoTrackingEvent() {
    /**
     * This is fixed in the body and can't be set through the constructor; its text equals
     * VIDEO_STOP_AD, so both stop-ad classes report the same name.
     */
    override val eventName: String = "video_stopad"
}
