package com.dorrilix.player.views.spatial

import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.window.PopupProperties

/**
 * Shows the player's option popups beside the control that opens them. Each spatial layout
 * places the popup its own way ([PopupImpl]).
 */
interface PlayerPopupHost {

    @Composable
    fun PopupImpl(
        parentAlignment: Alignment,
        parentSize: IntSize,
        popupProperties: PopupProperties,
        onDismiss: () -> Unit,
        popupContent: @Composable () -> Unit
    )

    /**
     * Shows [content] for a control [widthPx] wide, lined up with its start or, with [alignEnd],
     * its end. The popup takes focus only while accessibility services are on; [onClick] runs
     * when it is dismissed.
     */
    @Composable
    operator fun invoke(
        widthPx: Int,
        alignEnd: Boolean,
        visible: Boolean,
        accessibilityEnabled: Boolean,
        onClick: () -> Unit,
        content: @Composable () -> Unit
    ) {
        if (!visible) return
        PopupImpl(
            parentAlignment = if (alignEnd) Alignment.TopEnd else Alignment.TopStart,
            parentSize = IntSize(widthPx, 0),
            popupProperties = PopupProperties(focusable = accessibilityEnabled),
            onDismiss = onClick,
            popupContent = content,
        )
    }
}
