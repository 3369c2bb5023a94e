/*
 * Shows the casting controls for a Chromecast device inside a modal bottom sheet on mobile, opened
 * and closed from the caller's isOpen flag. The sheet state is driven from two directions: a
 * LaunchedEffect animates it to follow isOpen, and closeSheet hides it from inside before
 * reporting back through onBack and onClose. Swipe-dismiss and the drag handle call onBack
 * directly, while the inner ChromecastCastingView gets closeSheet so its close path animates the
 * sheet away first.
 */
package com.dorrilix.player.chromecast.view.mobile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dorrilix.player.chromecast.view.shared.ChromecastCastingView

import kotlinx.coroutines.launch

import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.bottomSheetDragHandleModifier

import unnamed.CastConnectionState
import unnamed.ChromecastDevice
import unnamed.Playlist

@Composable
internal fun ChromecastMobileCastingView(
    modifier: Modifier = Modifier,
    isOpen: Boolean,
    castDevice: ChromecastDevice,
    connected: Boolean,
    connectionState: CastConnectionState,
    onClose: () -> Unit,
    deviceName: String,
    playlist: Playlist,
    onAction: (Any?) -> Unit,
    onBack: () -> Unit
) {
    // One sheet state survives recompositions, so the effect below and closeSheet act on the same
    // sheet.
    val sheetState = rememberModalBottomSheetState()
    val scope = rememberCoroutineScope()

    // Restarts only when isOpen changes, so the sheet animates to match the flag without
    // re-running on every recomposition.
    LaunchedEffect(isOpen) {
        if (isOpen) sheetState.show() else sheetState.hide()
    }

    // The sheet is only composed while isOpen is true, so once the flag turns false it leaves
    // composition on that pass.
    if (isOpen) {
        // Kept stable until onBack changes, so closeSheet can call it from its completion handler.
        val dismiss = remember(onBack) { { onBack() } }
        // Hides the sheet first, then dismisses it and runs onClose
        val closeSheet: () -> Unit = remember(scope, sheetState) {
            val close: () -> Unit = { onClose() }
            val hideAndClose: () -> Unit = {
                scope.launch { sheetState.hide() }.invokeOnCompletion {
                    // invokeOnCompletion also fires if the hide coroutine is cancelled, so onBack
                    // and then onClose still run in that case.
                    dismiss()
                    close()
                }
            }
            hideAndClose
        }
        // A swipe or scrim tap goes straight to onBack and skips onClose, unlike closeSheet.
        ModalBottomSheet(
            onDismissRequest = onBack,
            sheetState = sheetState,
            shape = RoundedCornerShape(
                topStart = Size.forDevice(mobile = 16).dp,
                topEnd = Size.forDevice(mobile = 16).dp
            ), //TODO: Check DP
            containerColor = Theme.colors.dark2,
            tonalElevation = Size.forDevice(mobile = 8).dp,
            dragHandle = {
                val colorDragHandle = Theme.colors.light20
                BottomSheetDefaults.DragHandle(
                    modifier = Modifier.bottomSheetDragHandleModifier(onBack),
                    color = colorDragHandle
                )
            }
        ) {
            // The caller's modifier styles this content column, not the sheet itself.
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = Size.forDevice(mobile = 24).dp,
                        vertical = Size.forDevice(mobile = 16).dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Arguments are positional; closeSheet fills the close callback so closing from
                // inside hides the sheet before notifying the caller.
                ChromecastCastingView(
                    onBack,
                    castDevice,
                    connected,
                    connectionState,
                    closeSheet,
                    deviceName,
                    playlist,
                    onAction
                )
            }
        }
    }
}
