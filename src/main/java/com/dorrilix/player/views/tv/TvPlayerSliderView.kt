/*
 * Draws the TV player's progress bar and, below it, a row with elapsed time, a pause icon and
 * remaining time. TvPlayerSliderView passes duration, position and the callbacks into Slider,
 * which measures its own width on placement and turns the position into a filled width in pixels.
 * Focus changes flow back up from Slider: TvPlayerSliderView stores them to switch the time text
 * colours and forwards them to its caller as a Boolean. The scrub preview bubble reads its state
 * from the PlayerViewModel flow and is placed against the width the outer box reports.
 */
package com.dorrilix.player.views.tv

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.Icon

import com.dorrilix.player.R
import com.dorrilix.player.views.common.PlayerViewModel
import com.dorrilix.player.views.common.ThumbnailScrubPreviewBubble

import kotlin.time.Duration.Companion.milliseconds
import kotlin.time.DurationUnit

import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.dpToPx
import rbak.theme.android.extensions.pxToDp
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

import unnamed.PlayerCallbacks
import unnamed.PlaybackStatus
import unnamed.formatClock

/**
 * Playback progress slider. The filled part follows [currentPosition] relative to [duration]
 * and ends with a thin white thumb.
 *
 * @param requester The [FocusRequester] for the slider view.
 * @param duration The total duration of the current content in milliseconds.
 * @param currentPosition The current playback position in milliseconds.
 * @param playerCallbacks The [PlayerCallbacks] that decide whether the progress is drawn.
 * @param onFocusChanged Called when the focus of the slider changes.
 */
@Composable
fun Slider(
    requester: FocusRequester,
    duration: Long,
    currentPosition: Long,
    playerCallbacks: PlayerCallbacks,
    onFocusChanged: (FocusState) -> Unit
) {
    // Despite the name, this holds pixels per millisecond of content: onPlaced sets it to the
    // slider width divided by the duration, and the effect below uses it to scale the position.
    val thumbWidth = remember { mutableFloatStateOf(0f) }
    // Width in pixels of the filled part; the effect below writes it and the drawing code reads
    // it.
    val progressWidth = remember { mutableFloatStateOf(0f) }
    val sliderWidth = remember { mutableFloatStateOf(0f) }

    val height = Size.forDevice(14).dp
    // The radius is far larger than half the height, and RoundedCornerShape clamps it, so the
    // bar's ends come out fully round.
    val radius = Size.forDevice(99).dp
    // Also used as the thumb's width, so the thumb is a vertical line this wide.
    val progressHeight = Size.forDevice(2).dp
    val progressHeightPx = progressHeight.dpToPx()

    // Reruns whenever the position, measured width, scale or thumb size changes. The thumb width
    // is subtracted so the thumb ends at the position rather than starting there. For example, a
    // 1000 px bar and a 200000 ms duration give 0.005 px/ms. Position 100000 then gives 500 px,
    // minus a 4 px thumb leaves 496 px of fill, and the thumb covers 496 to 500.
    LaunchedEffect(currentPosition, sliderWidth.floatValue, thumbWidth.floatValue, progressHeightPx) {
        // Clamping keeps the fill inside the bar. At position 0 the raw value is negative and
        // becomes 0, and positions past the duration cannot exceed the bar's width.
        progressWidth.floatValue = (currentPosition * thumbWidth.floatValue - progressHeightPx)
            .coerceIn(0f, sliderWidth.floatValue)
    }

    // The body, fill and thumb are stacked from the top-left and clipped together to one rounded
    // shape, so the start of the fill follows the bar's rounding.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .focusRequester(requester)
            .onPlaced { coordinates ->
                sliderWidth.floatValue = coordinates.size.width.toFloat()
                // With a zero or negative duration the scale is 0, so the effect yields a fill of
                // 0 instead of dividing by that duration.
                thumbWidth.floatValue = if (duration > 0) {
                    coordinates.size.width.toFloat() / duration
                } else {
                    0f
                }
            }
            .onFocusChanged { onFocusChanged(it) }
            .graphicsLayer { compositingStrategy = CompositingStrategy.Offscreen }
            .clip(RoundedCornerShape(radius)),
        contentAlignment = Alignment.TopStart
    ) {
        // Slider body
        Spacer(
            modifier = Modifier
                .focusable()
                .fillMaxWidth()
                .background(Theme.colors.light20)
                .height(height)
        )

        // When the callbacks hide progress, only the empty body is drawn; the fill width is still
        // computed but not used.
        if (!playerCallbacks.hidesProgress()) {
            // The width is stored in pixels and converted back to dp for the width modifier.
            val progressWidthDp = progressWidth.floatValue.pxToDp()
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Slider progress
                Spacer(
                    modifier = Modifier
                        .focusable()
                        .width(progressWidthDp)
                        .background(Theme.colors.light40)
                        .height(height)
                )
                // Progress thumb
                Spacer(
                    modifier = Modifier
                        .width(progressHeight)
                        .background(Color.White)
                        .height(height)
                )
            }
        }
    }
}

/**
 * The slider view with a scrub preview, the elapsed and remaining time texts and a pause icon.
 *
 * @param requester The [FocusRequester] for the slider view.
 * @param playerCallbacks The [PlayerCallbacks] that decide which parts are shown.
 * @param playbackState The current [PlaybackStatus]; the pause icon is shown when paused.
 * @param duration The total duration of the current content in milliseconds.
 * @param position The current playback position in milliseconds.
 * @param onFocusChanged Called when the focus of the slider changes.
 */
@Composable
fun TvPlayerSliderView(
    requester: FocusRequester,
    playerCallbacks: PlayerCallbacks,
    playbackState: PlaybackStatus,
    duration: Long,
    position: Long,
    onFocusChanged: (Boolean) -> Unit
) {
    // Hilt supplies the view model that holds the scrub preview state and the sprite image loader
    // used by the bubble.
    val playerViewModel = hiltViewModel<PlayerViewModel>()

    val scrubPreview by playerViewModel.scrubPreview.collectAsStateWithLifecycle()
    // Mirrors the slider's focus and only drives the colours of the time texts.
    val viewEnabled = remember { mutableStateOf(false) }
    // Width in pixels reported by the outer box, passed to the bubble so it can position the
    // preview along the bar.
    val sliderWidth = remember { mutableIntStateOf(0) }

    val previewWidth = Size.forDevice(320).dp
    val previewHeight = Size.forDevice(180).dp
    val previewMargin = Size.forDevice(16).dp

    Spacer(Modifier.height(Size.forDevice(16).dp))
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .onSizeChanged { sliderWidth.intValue = it.width },
        contentAlignment = Alignment.TopStart
    ) {
        // The focus callback first records focus locally, then reduces the FocusState to a Boolean
        // for the caller.
        Slider(
            requester,
            duration,
            position,
            playerCallbacks,
            onFocusChanged = {
                viewEnabled.value = it.isFocused
                onFocusChanged(it.isFocused)
            }
        )
        // Aligned to the box's top-left and shifted up by the preview height plus the margin, so
        // the bubble sits above the bar instead of over it.
        ThumbnailScrubPreviewBubble(
            scrubPreview,
            sliderWidth.intValue.toFloat(),
            duration,
            playerViewModel.spriteImageLoader,
            previewWidth,
            previewHeight,
            Modifier
                .align(AbsoluteAlignment.TopLeft)
                .offset(y = -(previewHeight + previewMargin)),
            false
        )
    }

    Spacer(Modifier.height(Size.forDevice(10).dp))

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = Size.forDevice(30).dp),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Negative positions count as 0, and the conversion to whole seconds truncates; for
        // example, 65900 ms gives 65.
        val elapsedSeconds = position.coerceAtLeast(0L).milliseconds.toLong(DurationUnit.SECONDS)

        Row(
            modifier = Modifier.weight(1f), // Place to the Start
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (playerCallbacks.showsElapsedTime()) {
                CommonTextView(
                    text = formatClock(elapsedSeconds),
                    style = Theme.typography.body3,
                    color = if (viewEnabled.value) {
                        Theme.colors.white1
                    } else {
                        Theme.colors.light40
                    },
                    textAlign = TextAlign.Start
                )
                Spacer(Modifier.width(Size.forDevice(10).dp))
            }

            // The pause icon follows the elapsed time inside the weighted left group, so it stays
            // on the start side of the row.
            if (playbackState == PlaybackStatus.PAUSED) {
                Icon(
                    painterResource(R.drawable.ic_slider_pause),
                    stringResource(R.string.accessibility_player_pause_icon),
                    modifier = Modifier.height(Size.forDevice(30).dp),
                    tint = Theme.colors.white1
                )
            }
        }

        // The remaining-time text appears when either flag is set; the remaining-time flag only
        // decides whether the text takes a weighted share of the row.
        if (playerCallbacks.showsElapsedTime() || playerCallbacks.showsRemainingTime()) {
            val totalDuration = duration.milliseconds.toLong(DurationUnit.SECONDS)
            // Both values are truncated whole seconds; for example, a 125000 ms total with 65 s
            // elapsed leaves 60.
            val remainingTime = totalDuration - elapsedSeconds

            // With a weight, the text fills the right half and its end alignment pushes it to the
            // right edge; without one, it takes only its own width.
            val resultModifier = if (playerCallbacks.showsRemainingTime()) {
                Modifier.weight(1f)
            } else {
                Modifier
            }

            // A negative remainder, which occurs when the position runs past the duration, is
            // shown as zero after the leading minus sign.
            CommonTextView(
                modifier = resultModifier,
                text = "-" + formatClock(if (remainingTime >= 0) remainingTime else 0L),
                style = Theme.typography.body3,
                color = if (viewEnabled.value) {
                    Theme.colors.white1
                } else {
                    Theme.colors.light40
                },
                textAlign = TextAlign.End
            )
        }
    }
}
