/*
 * Shows the TV player's playback options inside a Box that acts as one focus group, so the options
 * are treated as a unit for D-pad navigation. Moving right out of the group goes to the supplied
 * focus requester. The options, layout and all callbacks pass straight through to
 * TvPlayerOptionsView.
 */
package com.dorrilix.player.views.tv

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties

import androidx.compose.ui.input.key.KeyEvent
import unnamed.LayoutState
import unnamed.PlayerMediaControlUiModel
import unnamed.PlayerOption
import kotlinx.collections.immutable.ImmutableList

@Composable
fun TvPlayerPlaybackOptionsView(options: ImmutableList<PlayerOption>, layout: LayoutState, playbackOptionsFocusRequester: FocusRequester, onMoveHorizontal: (KeyEvent) -> Boolean, onMoveDown: (PlayerMediaControlUiModel, Int) -> Unit, onDismiss: () -> Unit) {
    // Right-key moves leaving this group are sent to playbackOptionsFocusRequester.
    Box(
        modifier = Modifier
            .focusProperties { right = playbackOptionsFocusRequester }
            .focusGroup(),
        contentAlignment = Alignment.TopStart
    ) {
        // Arguments are positional, and their order differs from this function's own parameters,
        // so it must follow the callee's parameter order.
        TvPlayerOptionsView(
            options,
            onMoveHorizontal,
            layout,
            onDismiss,
            onMoveDown
        )
    }
}
