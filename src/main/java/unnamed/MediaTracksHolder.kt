package unnamed

/**
 * Element types are not checked. Equality compares both lists element by element.
 */
data class MediaTracksHolder(
    val audioTracks: List<*>,
    val captionTracks: List<*>
)
