/*
 * Links navigation to the downloads feature by calling the supplied DownloadsContent's Render with
 * no selected title and a full-size modifier. The button and dismiss callbacks pass through
 * unchanged.
 */
package rbak.dtv.android.feature.downloads.api

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import unnamed.LifecycleHolder

/**
 * Renders the downloads screen content filling the available space.
 */
@Composable
internal fun downloadsScreen(
    jdmDownloadsContent: DownloadsContent,
    onButtonClick: (Any?, String) -> Unit,
    onScreenDismiss: () -> Unit,
    scope: AnimatedContentScope,
    lifecycleHolder: LifecycleHolder
) {
    // Render is a member of DownloadsContent, so the content object has to be the receiver for the
    // call.
    with(jdmDownloadsContent) {
        Render(
            selectedItem = null,
            onButtonClick = onButtonClick,
            onScreenDismiss = onScreenDismiss,
            modifier = Modifier.fillMaxSize()
        )
    }
}
