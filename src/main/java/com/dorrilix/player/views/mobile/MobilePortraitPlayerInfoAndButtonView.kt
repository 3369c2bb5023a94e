/*
 * Builds a portrait player panel that stacks a close button above the shared info view. The whole
 * column is shifted by the offsetX/offsetY values and faded by the alpha value. Those values are
 * read inside the offset and graphicsLayer blocks, so Compose reads them during layout and drawing
 * instead of recomposing. panelState() is also read at composition, so a change of panel state
 * still recomposes the view.
 */
package com.dorrilix.player.views.mobile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import kotlin.math.roundToInt

import com.dorrilix.player.views.common.CommonPortraitPlayerInfoView
import com.dorrilix.player.views.shared.MobilePlayerInfoButton

import unnamed.PanelState
import unnamed.PlayerState
import unnamed.PortraitInfoState

@Composable
fun MobilePortraitPlayerInfoAndButtonView(
    info: PortraitInfoState,
    panelState: () -> PanelState,
    offsetX: () -> Float,
    alpha: () -> Float,
    onClickCreditList: () -> Unit,
    playerState: PlayerState,
    offsetY: () -> Float,
    infoHeight: Dp,
    buttonSize: Dp,
    onClickSubtitle: (Boolean) -> Unit,
    onClose: (Boolean) -> Unit,
    isTested: () -> Boolean
) {
    // Remembering the requester keeps one instance across recompositions. It goes to the info
    // view, not to the close button.
    val playerInfoButtonFocusRequester = remember { FocusRequester() }
    // This is read during composition and decides how the button is shown. The offset block below
    // re-reads panelState() on its own during layout.
    val isOpen = panelState() == PanelState.OPEN

    Column(
        modifier = Modifier
            .offset {
                // An open panel ignores any drag offset and stays where it was laid out. Otherwise
                // the float offsets are rounded to whole pixels, so 12.6f becomes 13 and -0.4f
                // becomes 0.
                if (panelState() == PanelState.OPEN) IntOffset.Zero
                else IntOffset(offsetX().roundToInt(), offsetY().roundToInt())
            }
            .graphicsLayer { this.alpha = alpha() },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // infoHeight is used for both the horizontal and vertical padding. isTested is passed
        // through unchanged as the visibility lambda.
        MobilePlayerInfoButton(
            isOpen = isOpen,
            buttonSize = buttonSize,
            paddingHorizontal = infoHeight,
            paddingVertical = infoHeight,
            isVisible = isTested,
            onClose = {
                onClose(true)
                onClickSubtitle(true)
            }
        )
        // After playerState, three lambdas are passed by position: a no-op, onClickCreditList, and
        // one that calls onClickSubtitle(false). Their roles therefore depend on the parameter
        // order of CommonPortraitPlayerInfoView.
        CommonPortraitPlayerInfoView(
            modifier = Modifier
                .fillMaxSize()
                .padding(start = infoHeight, end = infoHeight),
            info = info,
            requester = playerInfoButtonFocusRequester,
            playerState = playerState,
            {},
            onClickCreditList,
            { onClickSubtitle(false) }
        )
    }
}
