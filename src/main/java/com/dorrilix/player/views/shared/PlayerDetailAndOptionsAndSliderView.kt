/*
 * Stacks a detail-and-options section above a seek slider in one column aligned top and start, and
 * gives both children the same focus requester and layout state. It only forwards the caller's
 * callbacks and handles none of them itself. factory is shared: the detail section receives it as
 * setHeight and the slider as onSeekStarted, so one caller callback serves both.
 */
package com.dorrilix.player.views.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import com.dorrilix.player.views.common.CommonPlayerDetailAndOptionsView
import com.dorrilix.player.views.common.CommonPlayerSliderView
import unnamed.LandscapeState
import unnamed.LayoutState
import unnamed.PlayerMediaControlUiModel
import unnamed.PlayerOptions
import unnamed.SizeState2

@Composable
fun PlayerDetailAndOptionsAndSliderView(
    modifier: Modifier = Modifier,
    landscapeState: LandscapeState?,
    list: PlayerOptions,
    focusRequester: FocusRequester,
    sizeState: SizeState2,
    layoutState: LayoutState,
    onAction: (PlayerMediaControlUiModel, Int) -> Unit,
    onSeek: (Boolean) -> Unit,
    factory: () -> Unit = {},
    onSliderChange: (Long) -> Unit = {},
    onDetailClick: (KeyEvent) -> Boolean = { false },
    onFocus: () -> Unit,
    isEnabled: Boolean
) {
    Column(
        modifier,
        Arrangement.Top,
        Alignment.Start
    ) {
        // setAudio moves focus to the shared focusRequester before it calls onFocus, so the
        // caller's handler runs after focus has been requested; isEnabled controls this section's
        // visibility.
        CommonPlayerDetailAndOptionsView(
            state = landscapeState,
            options = list,
            callbacks = layoutState,
            focusRequester = focusRequester,
            setEpisode = { item, index -> onAction(item, index) },
            setHeight = factory,
            setContent = onDetailClick,
            setAudio = {
                focusRequester.requestFocus()
                onFocus()
            },
            visible = isEnabled
        )
        // The slider's seek start, change and finish go to factory, onSliderChange and onSeek;
        // when the defaults are left in place, only onSeek does any work.
        CommonPlayerSliderView(
            focusRequester = focusRequester,
            playbackStatus = sizeState,
            callbacks = layoutState,
            onSeekStarted = factory,
            onSeekChanged = onSliderChange,
            onSeekFinished = onSeek
        )
    }
}
