/*
 * Media item metadata in which title, artwork, description and duration are required and the rest
 * may be null.
 */
package unnamed

data class MediaMetaDataModel(
    val title: String,
    val subtitle: String?,
    val artwork: String,
    val description: String,
    val duration: Long,
    val durationAndYear: String?,
    val episode: Int?,
    val season: Int?,
    val contentType: ContentType2?,
    val badges: BadgeSet<*>?,
    val maturityRating: MaturityRating?
)
