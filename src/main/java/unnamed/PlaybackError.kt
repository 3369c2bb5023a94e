package unnamed

/**
 * A playback failure: Media3's error code and message, and what the user may try (shown in
 * brackets under the error dialog's text), when there is a suggestion.
 */
data class PlaybackError(val code: Int, val message: String?, val recoverySuggestion: String? = null)
