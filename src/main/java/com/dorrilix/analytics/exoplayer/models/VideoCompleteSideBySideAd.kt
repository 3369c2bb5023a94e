/*
 * Ad completion tracking event with ad type, length and elapsed seconds.
 */
package com.dorrilix.analytics.exoplayer.models

data class VideoCompleteSideBySideAd(
    override val commonVideoEventProperties: CommonVideoEventProperties,
    val adType: String,
    val adLength: Long,
    val elapsedAdTimeSeconds: Long,
) : VideoTrackingEvent() {
    /**
     * Declared in the body, so the constructor cannot change it and equals ignores it.
     */
    override val eventName: String = "video_completead"
}
