package unnamed

/**
 * One trick-play sprite sheet of a video: its url ([value]), the width of one thumbnail in
 * pixels and how many tiles it holds.
 */
data class Sprite(
    val value: String,
    val pixels: Int,
    val tiles: Int,
)
