package unnamed

/**
 * A title handed to the downloads feature ([rbak.dtv.android.feature.downloads.api.DownloadsContent]):
 * the product's id and title and the image to show for it.
 */
data class DownloadTitle(
    val id: String,
    val title: String,
    val imageUrl: String?,
)
