package rbak.dtv.foundation.android.core.downloads

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.staticCompositionLocalOf

import rbak.dtv.android.feature.downloads.api.DownloadsContent
import rbak.dtv.foundation.android.extensions.isDownloadable

import unnamed.DownloadTitle
import unnamed.ProductModel

/**
 * Defaults to null, which makes StartDownloadHost skip the download and finish straight away.
 */
val LocalDownloadsContent = staticCompositionLocalOf<DownloadsContent?> { null }

@Composable
fun StartDownloadHost(
    product: ProductModel,
    imageUrl: String?,
    onFinished: () -> Unit,
) {
    val content = LocalDownloadsContent.current
    val downloadTitle = product.toDownloadTitle(LocalDownloadAvailability.current, imageUrl)

    if (content == null || downloadTitle == null) {
        // Nothing can be downloaded here, so report completion right away.
        LaunchedEffect(Unit) {
            onFinished()
        }
        return
    }

    content.StartDownload(
        downloadTitle,
        onFinished,
    )
}

/**
 * Always builds the title, then drops it when the availability check fails.
 */
fun ProductModel.toDownloadTitle(
    availability: DownloadAvailability,
    imageUrl: String?,
): DownloadTitle? =
    DownloadTitle(
        id,
        title,
        imageUrl,
    ).takeIf { isDownloadable(availability) }
