package unnamed

/** Holds the listener for playback events of the media session; the service clears it. */
class MediaPlaybackEventListenerProvider {
    var listener: VideoPlayerListener? = null
}
