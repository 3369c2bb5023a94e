/*
 * Shows the Chromecast full-screen player in a modal bottom sheet that follows the caller's isOpen
 * flag. A LaunchedEffect shows or hides the sheet when the flag changes. Whether the sheet is
 * composed depends on the sheet's own visibility, not on the flag, so it stays on screen while it
 * animates closed.
 */
package com.dorrilix.player.chromecast.view.mobile

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.ModalBottomSheetProperties
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.window.SecureFlagPolicy

import com.dorrilix.player.chromecast.view.shared.ChromecastFullScreenPlayer

import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme

@Composable
fun ChromecastMobileFullScreenPlayerView(
    isOpen: Boolean,
    onClose: () -> Unit,
    onAction: (String) -> Unit,
    onDismissRequest: () -> Unit,
) {
    // With the partial state skipped, the sheet moves straight between hidden and fully expanded.
    val sheetState =
        rememberModalBottomSheetState(
            skipPartiallyExpanded = true,
        )
    LaunchedEffect(isOpen) {
        if (isOpen) sheetState.show() else sheetState.hide()
    }
    // Gating on isVisible keeps the sheet composed until the hide animation ends, instead of
    // removing it as soon as isOpen turns false.
    if (sheetState.isVisible) {
        ModalBottomSheet(
            onDismissRequest = onClose,
            modifier = Modifier.fillMaxWidth().windowInsetsPadding(WindowInsets.statusBars),
            sheetState = sheetState,
            shape = RoundedCornerShape(
                topStart = Size.forDevice(mobile = 16).dp,
                topEnd = Size.forDevice(mobile = 16).dp,
            ), // TODO: Check DP
            containerColor = Theme.colors.dark2,
            properties =
                ModalBottomSheetProperties(
                    SecureFlagPolicy.Inherit,
                    false,
                ),
        ) {
            // Stopping playback uses the same onClose callback as a swipe-dismiss, and back goes
            // to onDismissRequest.
            ChromecastFullScreenPlayer(onStop = onClose, onInfo = onAction, onBack = onDismissRequest)
        }
    }
}
