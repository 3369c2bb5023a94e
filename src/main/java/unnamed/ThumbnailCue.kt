package unnamed

/** One trick-play thumbnail: the sprite image, the tile in it, and the time it shows. */
data class ThumbnailCue(
    val startMs: Long,
    val endMs: Long,
    val imageUrl: String,
    val x: Int,
    val y: Int,
    val width: Int,
    val height: Int,
)

/** The thumbnail size each kind of device asks for. */
enum class ThumbnailTargets(val width: Int, val grid: String?) {
    TV(320, null),
    DEFAULT(160, null),
}
