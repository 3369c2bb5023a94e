/*
 * Events emitted during playback, with times held in milliseconds.
 */
package rbak.dtv.foundation.android.impl

sealed class PlaybackEvent {
    data class VideoWatched(
        val watchTimeMs: Long,
        val durationMs: Long
    ) : PlaybackEvent() {
        /**
         * Integer division truncates, so 1999 ms gives 1 second.
         */
        val durationSeconds: Long get() = durationMs / 1000
        val watchTimeSeconds: Long get() = watchTimeMs / 1000
    }
}
