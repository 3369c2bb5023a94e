/*
 * Draws the centred row of playback controls: optional rewind and fast-forward buttons around a
 * central slot that shows either a buffering spinner or a play/pause toggle. Playback state and
 * drag status are read through lambdas, state during composition and drag status at click time.
 * Each button only forwards its tap to the matching callback, and the two seek callbacks are
 * skipped while isDragging() returns true.
 */
package com.dorrilix.player.views.mobile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.dorrilix.player.R
import rbak.theme.android.extensions.Size
import rbak.views.android.common.views.mobile.MobileCircleImage
import unnamed.PlaybackState
import unnamed.PlayerState

@Composable
fun BoxScope.MobilePlayerPlaybackControlsView(
    padding: PaddingValues = PaddingValues.Absolute(bottom = Size.forDevice(mobile = 40, large = 40)),
    state: PlayerState,
    focusRequester: FocusRequester,
    playbackState: () -> PlaybackState,
    _fastForward: () -> Unit,
    rewind: () -> Unit,
    _togglePlayback: () -> Unit,
    isDragging: () -> Boolean,
) {
    // The seek buttons appear for live or seekable content; when both flags are false the row
    // holds only the central control, with no spacers.
    val isScrubbable = state.isLive || state.isSeekable
    // The row is centred in the parent Box and then padded, by default with 40 at the bottom.
    Row(
        modifier = Modifier.align(Alignment.Center).padding(padding),
        horizontalArrangement = Arrangement.SpaceEvenly,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // stringResource is composable, so the text is read here; the semantics blocks below are
        // not composable and cannot call it.
        val rewindDescription = stringResource(R.string.accessibility_rewind)
        val fastForwardDescription = stringResource(R.string.accessibility_fast_forward)

        if (isScrubbable) {
            MobileCircleImage(
                Modifier.semantics {
                    contentDescription = rewindDescription
                },
                painterResource(R.drawable.ic_backward_10),
                Size.forDevice(mobile = 40, large = 44),
                "",
                Size.forDevice(mobile = 60, large = 64),
                false,
                false,
            ) {
                // Seeking is ignored while the user is dragging
                if (!isDragging()) rewind()
            }
            // This 56-wide gap is added only together with the rewind button, so the central
            // control stays evenly spaced from it.
            Spacer(Modifier.width(Size.forDevice(mobile = 56, large = 56)))
        }

        // The state is read again on each recomposition, and the central slot switches between the
        // spinner and the toggle button.
        when (playbackState()) {
            PlaybackState.Buffering -> {
                // The box is 76, matching the size passed to the play/pause control, so the row
                // keeps the same width when a spinner replaces the button.
                Box(modifier = Modifier.size(Size.forDevice(mobile = 76, large = 76)), contentAlignment = Alignment.Center) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(Size.forDevice(mobile = 40, large = 44)),
                        color = Color.White
                    )
                }
            }

            else -> {
                // Only Playing shows the pause icon; every other non-buffering state shows play.
                val (playImage, description) = when (playbackState()) {
                    PlaybackState.Playing -> R.drawable.ic_pause to "Pause"
                    else -> R.drawable.ic_play_arrow to "Play"
                }
                MobileCircleImage(
                    Modifier
                        .testTag("Video Player Play/Pause Control")
                        .focusRequester(focusRequester)
                        .semantics(true) {
                            contentDescription = description
                        },
                    painterResource(playImage),
                    Size.forDevice(mobile = 56, large = 56),
                    "",
                    Size.forDevice(mobile = 76, large = 76),
                    false,
                    false,
                ) {
                    // Unlike the seek buttons, this toggle is not blocked while the user is
                    // dragging.
                    _togglePlayback()
                }
            }
        }

        if (isScrubbable) {
            // This mirrors the spacer before the central control, giving 56 on each side when the
            // seek buttons are shown.
            Spacer(Modifier.width(Size.forDevice(mobile = 56, large = 56)))
            MobileCircleImage(
                Modifier.semantics { contentDescription = fastForwardDescription },
                painterResource(R.drawable.ic_forward_10),
                Size.forDevice(mobile = 40, large = 44),
                "",
                Size.forDevice(mobile = 60, large = 64),
                false,
                false,
            ) {
                // As with rewind, fast-forward is dropped while a drag is in progress.
                if (!isDragging()) _fastForward()
            }
        }
    }
}
