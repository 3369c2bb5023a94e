package rbak.dtv.android.feature.downloads.api

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import unnamed.DownloadAction
import unnamed.DownloadItem

/**
 * Downloads feature boundary.
 */
interface DownloadsContent {
    /**
     * onButtonClick receives an untyped payload plus a string; selectedItem may be null.
     */
    @Composable
    fun Render(
        selectedItem: DownloadItem?,
        onButtonClick: (Any?, String) -> Unit,
        onScreenDismiss: () -> Unit,
        modifier: Modifier,
    )

    @Composable
    fun StartDownload(
        onActionButtonClicked: DownloadAction?,
        onScreenDismiss: () -> Unit,
    )
}
