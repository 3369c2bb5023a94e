package rbak.dtv.foundation.android.amazon.alexa.vsk.model

/**
 * Playback control interface, where a sealed class is used to indicate specialized requests, including support for
 * seeking (specified by exact position in milliseconds) or fast-forward/rewind
 */
sealed class PlaybackCommand {
    /**
     * Request to skip to next item
     */
    data object Next : PlaybackCommand()

    /**
     * Request to skip to previous item
     */
    data object Previous : PlaybackCommand()

    /**
     * Request to skip forward by an unspecified amount
     */
    data object FastForward : PlaybackCommand()

    /**
     * Request to skip backward by an unspecified amount
     */
    data object Rewind : PlaybackCommand()


    /**
     * Request to seek a content item to a desired position in milliseconds
     *
     * @property positionInMs Desired position in milliseconds
     */
    data class Seek(val positionInMs: Long) : PlaybackCommand()

    /**
     * Request to start the current item over
     */
    data object StartOver : PlaybackCommand()

    /**
     * Request to play current item
     */
    data object Play : PlaybackCommand()

    /**
     * Request to pause current item
     */
    data object Pause : PlaybackCommand()

    /**
     * Request to stop current item
     */
    data object Stop : PlaybackCommand()
}
