/*
 * Holds optional GfkModel and DatazoomModel metrics, either of which may be null.
 */
package unnamed

data class VideoMetricsModel2(
    val gfk: GfkModel?,
    val datazoom: DatazoomModel?
) {
    override fun toString(): String =
        "VideoMetricsModel(gfk=$gfk, datazoom=$datazoom)"
}
