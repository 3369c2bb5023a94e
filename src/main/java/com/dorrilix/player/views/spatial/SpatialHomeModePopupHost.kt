package com.dorrilix.player.views.spatial

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import unnamed.DimensionsHolder
import unnamed.SpatialPopupPositionProvider

/**
 * Spatial :: Home :: Popup host
 *
 * Part of [PlayerPopupHost]
 */
val SpatialHomeModePopupHost: PlayerPopupHost = object : PlayerPopupHost {

    @Composable
    override fun PopupImpl(
        parentAlignment: Alignment,
        parentSize: IntSize,
        popupProperties: PopupProperties,
        onDismiss: () -> Unit,
        popupContent: @Composable () -> Unit
    ) {
        // Despite the name, this is a pixel offset: 8 for every device type, rounded to
        // whole pixels at the current density. For example, 8 dp at density 2.0 gives 16 px.
        val density = with(LocalDensity.current) {
            DimensionsHolder.common(8).value.roundToPx()
        }

        // The provider is rebuilt only when the alignment, parent size or offset changes.
        val positionProvider = remember(parentAlignment, parentSize, density) {
            SpatialPopupPositionProvider(parentAlignment, parentSize, density)
        }

        Popup(
            popupPositionProvider = positionProvider,
            onDismissRequest = onDismiss,
            properties = popupProperties
        ) {
            popupContent()
        }
    }
}
