package unnamed

/** What [PreviewPlaybackTracker] reports of a preview's playback. */
enum class PlaybackEvent {
    /** The preview made its first progress. */
    STARTED,

    /** The preview reached 90% of its duration. */
    FINISHED,
}
