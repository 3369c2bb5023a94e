/*
 * Groups two nullable metadata objects, gfk and datazoom, into one value.
 */
package unnamed

data class VideoMetricsModel(
    val gfk: GfkMetaData?,
    val datazoom: DatazoomMetaData?,
)
