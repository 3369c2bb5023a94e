/*
 * Holds one media item's identifiers, titles, artwork URL, duration and position.
 */
package unnamed

data class ChromecastModel(
    val id: String,
    val title: String,
    val subTitle: String?,
    val mediaSessionArtworkUrl: String?,
    val duration: Long,
    val currentPosition: Long,
)
