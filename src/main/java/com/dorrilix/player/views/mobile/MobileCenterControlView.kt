/*
 * Draws the player's centre controls as a row centred in the parent Box: an optional rewind
 * button, a middle play/pause slot, and an optional fast-forward button. One flag, derived from
 * the callbacks' seek checks, shows or hides both skip buttons together, each with its spacer. The
 * middle slot shows a white spinner while the status is BUFFERING. Otherwise it shows a toggle
 * whose icon and label follow whether the status is PLAYING. Only the toggle gets the test tag and
 * the caller's focus requester.
 */
package com.dorrilix.player.views.mobile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics

import com.dorrilix.player.R
import com.dorrilix.player.views.accessibility.playButtonFocusRequester

import rbak.theme.android.extensions.Size
import rbak.views.android.common.views.common.CommonLongPressableIconButton

import unnamed.PlayerCallbacks
import unnamed.PlaybackStatus

/**
 * Displays the central playback controls: a play/pause button (or a progress indicator while loading),
 * flanked by rewind and fast-forward buttons when seeking is available.
 */
@Composable
fun BoxScope.MobileCenterControlView(
    padding: PaddingValues = PaddingValues.Absolute(bottom = Size.forDevice(mobile = 40, tablet = 40).dp), // Adjust for spacing
    listeners: PlayerCallbacks,
    playButtonFocusRequester: FocusRequester,
    playbackStatus: PlaybackStatus,
    onSkipForward: () -> Unit,
    onSkipBackward: () -> Unit,
    onPlayPause: () -> Unit,
    onLongPressEnd: () -> Unit
) {
    // Either check passing is enough, so a player that can seek only within its window still gets
    // both skip buttons.
    val showSkip = listeners.canSeek() || listeners.canSeekInWindow()
    // The row is centred in the parent Box, and the default bottom padding of 40 on both device
    // types lifts it above centre.
    Row(
        modifier = Modifier
            .align(Alignment.Center)
            .padding(padding)
            .semantics { },
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both labels are resolved on every composition, even when the skip buttons are hidden.
        val rw = stringResource(id = R.string.accessibility_rewind)
        val ff = stringResource(id = R.string.accessibility_fast_forward)

        // Rewind Button
        if (showSkip) {
            // Each tap calls onSkipBackward and then onLongPressEnd, in that order.
            CommonLongPressableIconButton(
                iconRes = R.drawable.ic_backward_10,
                size = Size.forDevice(mobile = 60, tablet = 64).dp,
                smallSize = Size.forDevice(mobile = 40, tablet = 44).dp,
                contentDescription = rw,
                onClick = {
                    onSkipBackward()
                    onLongPressEnd()
                }
            )
            // The spacer sits inside the showSkip branch, so hiding the skip buttons leaves no gap
            // beside the centre control.
            Spacer(modifier = Modifier.width(Size.forDevice(mobile = 56, tablet = 56).dp))
        }

        // Play/Pause button
        if (playbackStatus == PlaybackStatus.BUFFERING) {
            // The box matches the toggle's 76 size, so switching between spinner and button does
            // not shift the skip buttons; the spinner inside is 40 on mobile and 44 on tablet.
            Box(
                modifier = Modifier.size(Size.forDevice(mobile = 76, tablet = 76).dp),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator(
                    modifier = Modifier.size(Size.forDevice(mobile = 40, tablet = 44).dp),
                    color = Color.White
                )
            }
        } else {
            // BUFFERING never reaches here, so every status other than PLAYING, paused or
            // otherwise, shows the play icon and the "Play" label.
            val (icon, label) = when (playbackStatus) {
                PlaybackStatus.PLAYING -> R.drawable.ic_pause to "Pause"
                else -> R.drawable.ic_play_arrow to "Play"
            }

            // This modifier is composed only in the non-buffering branch, so the test tag and
            // focus requester are absent while the spinner is shown.
            val playPauseModifier = Modifier
                .testTag("Video Player Play/Pause Control")
                .playButtonFocusRequester(playButtonFocusRequester)

            CommonLongPressableIconButton(
                modifier = playPauseModifier,
                iconRes = icon,
                size = Size.forDevice(mobile = 76, tablet = 76).dp,
                smallSize = Size.forDevice(mobile = 56, tablet = 56).dp,
                contentDescription = label,
                onClick = { onPlayPause() }
            )
        }

        // This mirrors the rewind block, with the spacer placed before the button so the gap stays
        // between it and the centre control.
        if (showSkip) {
            // FF Button
            Spacer(modifier = Modifier.width(Size.forDevice(mobile = 56, tablet = 56).dp))

            // Each tap calls onSkipForward and then onLongPressEnd, matching the rewind button's
            // order.
            CommonLongPressableIconButton(
                iconRes = R.drawable.ic_forward_10,
                size = Size.forDevice(mobile = 60, tablet = 64).dp,
                smallSize = Size.forDevice(mobile = 40, tablet = 44).dp,
                contentDescription = ff,
                onClick = {
                    onSkipForward()
                    onLongPressEnd()
                }
            )
        }
    }
}
