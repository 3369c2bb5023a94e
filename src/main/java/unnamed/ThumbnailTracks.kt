package unnamed

/** The trick-play thumbnail tracks of an item, one per size. */
data class ThumbnailTracks(val variants: List<ThumbnailTrack>)

/** One thumbnail track: a VTT of sprite cues at [url]; [height] and [grid] (its tile grid) when known. */
data class ThumbnailTrack(
    val url: String,
    val width: Int,
    val height: Int?,
    val grid: String? = null,
)
