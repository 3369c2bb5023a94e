package com.dorrilix.player.views.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import com.dorrilix.player.views.common.CommonPlayerDetailAndOptionsView
import com.dorrilix.player.views.common.CommonPlayerSliderView
import unnamed.LandscapeState
import unnamed.LayoutState
import unnamed.PlayerOptions
import unnamed.SizeState2

/**
 * Stacks the details-and-options block above the slider. Both children get the same
 * focusRequester, layoutState and factory.
 */
@Composable
fun PlayerDetailAndOptionsAndSliderView(
    modifier: Modifier = Modifier,
    landscapeState: LandscapeState?,
    list: PlayerOptions,
    focusRequester: FocusRequester,
    sizeState: SizeState2,
    layoutState: LayoutState,
    onAction: (Any?, Any?) -> Unit,
    onSeek: (Any?) -> Unit,
    factory: () -> Unit = {},
    onSliderChange: (Any?) -> Unit = {},
    onDetailClick: (Any?) -> Unit = {},
    onFocus: () -> Unit,
    isEnabled: Boolean
) {
    Column(
        modifier,
        Arrangement.Top,
        Alignment.Start
    ) {
        // Its onFocus first requests focus on the shared focusRequester, then calls the caller's
        // onFocus.
        CommonPlayerDetailAndOptionsView(
            landscapeState = landscapeState,
            list = list,
            layoutState = layoutState,
            focusRequester = focusRequester,
            onAction = { item, index -> onAction(item, index) },
            factory = factory,
            onDetailClick = onDetailClick,
            onFocus = {
                focusRequester.requestFocus()
                onFocus()
            },
            isEnabled = isEnabled
        )
        // Declared second, so the Column with Arrangement.Top places the slider directly below the
        // details and options.
        CommonPlayerSliderView(
            focusRequester = focusRequester,
            layoutState = layoutState,
            sizeState = sizeState,
            factory = factory,
            onSliderChange = onSliderChange,
            onSeek = onSeek
        )
    }
}
