/*
 * Lays out the full-space player's control bar; the ColumnScope receiver means it must be called
 * inside a Column. One full-width Box holds three Rows: volume plus an optional info button on the
 * left, rewind, play/pause and forward in the centre, and the options view on the right. Playback
 * and layout state come in as parameters, and every user action goes back out through the
 * callbacks, so the function keeps no state of its own. The same host is handed to both the volume
 * container and the options view.
 */
package com.dorrilix.player.views.spatial

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp

import com.dorrilix.player.R
import com.dorrilix.player.views.accessibility.playButtonFocusRequester

import rbak.views.android.common.views.spatial.button.SpatialLongPressableIconButton

import unnamed.DefaultButtonStyle
import unnamed.LayoutState
import unnamed.SizeState2
import unnamed.SkipButtonStyle
import unnamed.SpatialButtonStates
import unnamed.TvControlState
import kotlinx.collections.immutable.ImmutableList
import unnamed.onFocused

@Composable
fun ColumnScope.SpatialFullSpaceControlButtons(
    layoutState: LayoutState,
    tvControlState: TvControlState?,
    badges: ImmutableList<*>,
    requester: FocusRequester,
    playbackState: SizeState2,
    onInfoClick: (Boolean) -> Unit,
    onForwardClick: () -> Boolean,
    onRewindClick: () -> Boolean,
    onPlayPauseClick: () -> Unit,
    onSeekLongPress: () -> Boolean,
    onModifierFocus: () -> Unit,
    onOptionsDismiss: () -> Unit,
    onOptionsAction: suspend (PlayerActionId, String?) -> Unit,
    host: PlayerPopupHost,
) {
    // Skip buttons are only offered for seekable or live content
    val showSkipButtons = layoutState.isSeekable() || layoutState.isLive
    // Resolved here because the semantics lambda below is not composable and so cannot call
    // stringResource itself.
    val infoDescription = stringResource(R.string.accessibility_info)

    // isTraversalGroup makes accessibility services go through this Box's children as a group
    // before moving to anything outside it.
    Box(
        modifier =
            Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .semantics { isTraversalGroup = true },
    ) {
        // Each Row is placed by its own alignment inside the shared Box, so the centre Row stays
        // centred however wide the side Rows grow; on a narrow width they can overlap.
        Row(
            modifier = Modifier.align(Alignment.CenterStart),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            SpatialVolumeContainer(
                positionPopup = false,
                host = host,
            )
            // The info button appears only when a TV control state exists; its contents are not
            // read here.
            if (tvControlState != null) {
                // mergeDescendants folds the button's semantics into one node labelled
                // infoDescription, and a click always passes true to onInfoClick.
                SpatialLongPressableIconButton(
                    modifier =
                        Modifier
                            .onFocused(onModifierFocus)
                            .semantics(mergeDescendants = true) { contentDescription = infoDescription },
                    style = DefaultButtonStyle,
                    buttonState = SpatialButtonStates.Info,
                    iconRes = R.drawable.ic_xr_info,
                    onClick = { onInfoClick(true) },
                    contentDescription = stringResource(R.string.accessibility_info),
                )
            }
        }

        Row(
            modifier =
                Modifier
                    .align(Alignment.Center),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            val rewindContentDescription = stringResource(R.string.accessibility_rewind)
            val fastForwardContentDescription = stringResource(R.string.accessibility_fast_forward)

            if (showSkipButtons) {
                // A tap runs onRewindClick first and then onSeekLongPress; neither Boolean result
                // is used here.
                SpatialLongPressableIconButton(
                    style = SkipButtonStyle,
                    buttonState = SpatialButtonStates.Playback,
                    iconRes = R.drawable.ic_xr_back_10,
                    onClick = {
                        onRewindClick()
                        onSeekLongPress()
                    },
                    contentDescription = rewindContentDescription,
                )
            }
            val isBuffering = playbackState == SizeState2.BUFFERING
            // Only PLAYING shows the pause icon, and every other state falls to play. For example,
            // BUFFERING yields ic_play_arrow with "Play", while isBuffering switches on the
            // button's loading indicator.
            val iconDescription = when (playbackState) {
                SizeState2.PLAYING -> R.drawable.ic_pause to "Pause"
                else -> R.drawable.ic_play_arrow to "Play"
            }
            val iconRes = iconDescription.first
            val iconContentDescription = iconDescription.second
            Box(contentAlignment = Alignment.Center) {
                // playButtonFocusRequester ties the caller's requester to this button, so
                // requesting focus through it lands here. The test tag lets UI tests find the
                // button.
                SpatialLongPressableIconButton(
                    modifier =
                        Modifier
                            .testTag("Video Player Play/Pause Control")
                            .playButtonFocusRequester(requester),
                    style = DefaultButtonStyle,
                    buttonState = SpatialButtonStates.Playback,
                    onClick = { onPlayPauseClick() },
                    iconRes = iconRes,
                    contentDescription = iconContentDescription,
                    showLoading = isBuffering,
                )
            }

            // Mirrors the rewind button: onForwardClick runs before onSeekLongPress on each tap.
            if (showSkipButtons) {
                SpatialLongPressableIconButton(
                    style = SkipButtonStyle,
                    buttonState = SpatialButtonStates.Playback,
                    iconRes = R.drawable.ic_xr_forward_10,
                    onClick = {
                        onForwardClick()
                        onSeekLongPress()
                    },
                    contentDescription = fastForwardContentDescription,
                )
            }
        }

        Row(
            modifier = Modifier.align(Alignment.CenterEnd),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Badges, layout state and the option callbacks pass through unchanged. Because
            // onOptionsAction is a suspend function, the options view must call it from a
            // coroutine.
            SpatialFullSpacePlayerOptionsView(
                programBadges = badges,
                layoutState = layoutState,
                onAction = onOptionsAction,
                onOptionsDismiss = onOptionsDismiss,
                host = host,
            )
        }
    }
}
