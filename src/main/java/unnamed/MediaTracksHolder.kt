package unnamed

/**
 * Equality compares both lists element by element.
 */
data class MediaTracksHolder(
    val audioTracks: List<ChromecastMediaTrack>,
    val captionTracks: List<ChromecastMediaTrack>
)
