/*
 * Declares the composable entry points a downloads implementation supplies. One renders the screen
 * for an optional selected title, and the other starts a download for an optional title.
 */
package rbak.dtv.android.feature.downloads.api

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import unnamed.DownloadTitle

/**
 * Downloads feature boundary.
 */
interface DownloadsContent {
    @Composable
    fun Render(
        selectedItem: DownloadTitle?,
        onButtonClick: (Any?, String) -> Unit,
        onScreenDismiss: () -> Unit,
        modifier: Modifier,
    )

    @Composable
    fun StartDownload(
        onActionButtonClicked: DownloadTitle?,
        onScreenDismiss: () -> Unit,
    )
}
