/*
 * Draws the player's centre controls as one row in the middle of the enclosing box: an optional
 * rewind button, a play/pause button and an optional fast-forward button. Both skip buttons depend
 * on a single flag from the player callbacks, and each one runs its handler and then
 * onInteraction. The play/pause icon and description come from playerConfig. A loading state is
 * shown while buffering, and the caller's FocusRequester is attached to the play/pause button.
 */
package com.dorrilix.player.views.spatial

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import com.dorrilix.player.R
import com.dorrilix.player.views.accessibility.playButtonFocusRequester
import rbak.theme.android.extensions.Size
import rbak.views.android.common.views.spatial.button.SpatialLongPressableIconButton
import unnamed.DefaultImageSize
import unnamed.PlayerCallbacks
import unnamed.PlayerConfig
import unnamed.PrimaryButtonPadding
import unnamed.SecondaryButtonPadding

/**
 * By default only the bottom is inset, using the device-dependent value that Size.forDevice gives
 * for phone landscape and tablet.
 */
@Composable
fun BoxScope.SpatialCenterControlView(
    safeAreaInsets: PaddingValues = PaddingValues.Absolute(
        bottom = Size.forDevice(phoneLandscape = 40, tablet = 40).value,
    ),
    playerCallbacks: PlayerCallbacks,
    focusRequester: FocusRequester,
    playerConfig: PlayerConfig,
    onFastForward: () -> Unit,
    onRewind: () -> Unit,
    onPlayPause: () -> Unit,
    onInteraction: () -> Unit,
) {
    val contentSlop = SecondaryButtonPadding
    val playerSize = PrimaryButtonPadding
    // The skip buttons are shown when either capability is reported.
    val hasSkipButton = playerCallbacks.canRewind() || playerCallbacks.canFastForward()

    // Marking the row as a traversal group keeps accessibility focus moving through the three
    // buttons together, in left-to-right order.
    Row(
        modifier = Modifier
            .align(Alignment.Center)
            .padding(safeAreaInsets)
            .semantics { isTraversalGroup = true },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(
            Size.forDevice(tablet = 56, tabletLandscape = 56, tv = 56).value,
        ),
    ) {
        val rewindLabel = stringResource(R.string.accessibility_rewind)
        val fastForwardLabel = stringResource(R.string.accessibility_fast_forward)
        val iconSize = DefaultImageSize

                // The same flag gates both skip buttons, so a player that can only rewind still
                // shows fast-forward, and the reverse.
                if (hasSkipButton) {

            SpatialLongPressableIconButton(
            imageSize = iconSize,
            padding = contentSlop,
            iconResId = R.drawable.ic_backward_10,
                contentDescription = rewindLabel,
            onClick = { onRewind(); onInteraction() },
            )
            }

        // Only PLAYING picks the pause icon; every other state, including BUFFERING, shows the
        // play icon and "Play".
        val (playPauseIconResId, playPauseDescription) = when (playerConfig) {
            PlayerConfig.PLAYING -> Pair(first=R.drawable.ic_pause, second="Pause")
                else -> Pair(first=R.drawable.ic_play_arrow, second="Play")
            }

        // Unlike the skip buttons, this click calls onPlayPause alone and does not report
        // onInteraction.
        SpatialLongPressableIconButton(
modifier = Modifier
                .testTag("Video Player Play/Pause Control")
                .playButtonFocusRequester(focusRequester),
            imageSize = iconSize,
            padding = playerSize,
            showLoading = playerConfig == PlayerConfig.BUFFERING,
            iconResId = playPauseIconResId,
                contentDescription = playPauseDescription,
            onClick = { onPlayPause() },
            )

        if (hasSkipButton) {

            SpatialLongPressableIconButton(
            imageSize = iconSize,
            padding = contentSlop,
            iconResId = R.drawable.ic_forward_10,
                contentDescription = fastForwardLabel,
            onClick = { onFastForward(); onInteraction() },
            )
            }
        }
    }
