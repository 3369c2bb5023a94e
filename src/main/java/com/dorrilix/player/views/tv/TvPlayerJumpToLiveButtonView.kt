/*
 * Renders a rounded jump-to-live button at the end of a row that wraps its content and adds
 * device-scaled bottom padding. It uses the shared jumpToLiveText label and secondary colours, so
 * the caller supplies only the click handler.
 */
package com.dorrilix.player.views.tv

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import rbak.theme.android.extensions.Size
import rbak.views.android.common.models.CommonButtonShape
import rbak.views.android.common.models.SecondaryButtonColors
import rbak.views.android.common.views.common.CommonButtonView

@Composable
fun TvPlayerJumpToLiveButtonView(
    onClick: () -> Unit
) {
    // The margin value is only another name for the Size object, used for both the bottom padding
    // and the corner radius.
    val margin = Size
    Row(
        Modifier.wrapContentSize().padding(
            bottom =
                margin.forDevice(
                    10
                ).value
        ),
        Arrangement.End,
        Alignment.Top
    ) {
        // The content slot takes jumpToLiveText directly, so the label's text and style are set in
        // that file.
        CommonButtonView(
            Modifier.wrapContentSize(),
            onClick,
            jumpToLiveText,
            buttonShape = CommonButtonShape(RoundedCornerShape(margin.forDevice(
                48
            ).value)),
            colors = SecondaryButtonColors()
        )
    }
}
