/*
 * Event-name strings plus the sealed base that every video tracking event extends, so a when over
 * VideoTrackingEvent can cover all subclasses.
 */
package com.dorrilix.analytics.exoplayer.models

/**
 * The data classes use these strings as their eventName defaults.
 */
const val VIDEO_CLICK_AD = "video_clickad"
const val VIDEO_COMPLETE_AD = "video_completead"
const val VIDEO_EOF = "video_eof"
const val VIDEO_INTERACTION = "video_interaction"
const val VIDEO_PAUSE = "video_pause"
const val VIDEO_PLAY = "video_play"
const val VIDEO_PLAY_AD = "video_playad"
const val VIDEO_PLAY_INITIAL = "video_playinitial"
const val VIDEO_POS = "video_pos"
const val VIDEO_POS_RELATIVE = "video_posrelative"
const val VIDEO_SEEK = "video_seek"
const val VIDEO_SKIP_AD = "video_skipad"
const val VIDEO_STOP = "video_stop"
const val VIDEO_STOP_AD = "video_stopad"

/**
 * Every subclass supplies a name and the shared properties, and must live in this package and
 * module.
 */
sealed class VideoTrackingEvent {
    abstract val eventName: String
    abstract val commonVideoEventProperties: CommonVideoEventProperties
}
