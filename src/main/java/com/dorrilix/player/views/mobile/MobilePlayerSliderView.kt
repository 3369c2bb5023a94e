/*
 * A mobile player seek bar: a row of elapsed and remaining time labels, a Material slider drawn as
 * a flat rounded bar with a thin white thumb, and a thumbnail scrub preview bubble above it. The
 * caller supplies position and duration, and the private slider turns them into a 0..1 fraction
 * held in local state. Drag and accessibility changes travel back as millisecond positions through
 * three callbacks in a fixed order: start, then zero or more moves, then finish. The public
 * wrapper routes those callbacks to the Hilt view model and the caller, and shares the measured
 * width with the preview bubble.
 */
package com.dorrilix.player.views.mobile

import androidx.compose.foundation.background
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.AbsoluteAlignment
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dorrilix.player.R
import com.dorrilix.player.views.common.PlayerViewModel
import com.dorrilix.player.views.common.ThumbnailScrubPreviewBubble

import kotlin.time.Duration.Companion.milliseconds

import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

import unnamed.PlayerSliderConfig
import unnamed.SpokenDuration
import unnamed.formatClock

/**
 * The preview bubble is drawn this far above the top of the seek bar, through a negative y offset.
 */
private val BubbleOffset = 118.dp

@Composable
private fun MobilePlayerSlider(
    cornerRadius: Dp,
    trackHeight: Dp,
    playFocus: FocusRequester,
    durationMs: Long,
    positionMs: Long,
    uiConfig: PlayerSliderConfig,
    onDragingSlider: () -> Unit,
    onMovingSlider: (Long) -> Unit,
    onMoveSliderFinished: (Long) -> Unit,
    onSliderFocusChanged: (Boolean) -> Unit,
) {
    // Only the top cornerRadius of this box is painted, by the bar, thumb and track; the extra
    // trackHeight below it widens the touch area of the Slider, which fills the whole box.
    val boxHeight = cornerRadius + trackHeight
    // Used as the corner size when clipping both the disabled bar and the drawn track.
    val sizeStyle = Size.forDevice(mobile = 99, tablet = 99)
    val focusManager = LocalFocusManager.current

    // Fraction of durationMs in the Slider's default 0f..1f range, not milliseconds.
    var sliderValue by remember { mutableFloatStateOf(0f) }
    // True from the first onValueChange of a drag until onValueChangeFinished; while it is set,
    // incoming positions are ignored so the thumb stays under the finger.
    var isDragging by remember { mutableStateOf(false) }

    // Restarts on every position or duration change. For example, 30000 of 120000 ms gives 0.25,
    // and a zero duration gives 0 rather than dividing by zero.
    LaunchedEffect(positionMs, durationMs) {
        if (!isDragging) {
            sliderValue = if (durationMs > 0) positionMs.toFloat() / durationMs else 0f
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(boxHeight)
            .focusRequester(playFocus)
            .onFocusChanged {
                // Reports focus gained and lost to the caller.
                onSliderFocusChanged(it.isFocused)
            }
            .onPreviewKeyEvent {
                // Preview key events reach this box before the Slider; returning true consumes
                // every key, so keys never move the slider and any key press drops focus.
                focusManager.clearFocus()
                true
            },
        contentAlignment = Alignment.TopStart
    ) {
        // With seeking disabled only a static bar is drawn, with no thumb, no progress fill and no
        // input.
        if (uiConfig.isSeekDisabled()) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(cornerRadius)
                    .clip(RoundedCornerShape(sizeStyle.value))
                    .background(color = Theme.colors.light20)
            )
        } else {
            val context = LocalContext.current
            // Current position rounded down to whole seconds
            val currentPositionMs = (sliderValue * durationMs).toLong() / 1000L * 1000L
            // Keyed on the whole-second position, so the string is rebuilt at most once per
            // displayed second. For example, 0.2567 of 120000 ms is 30804 ms, rounded down to
            // 30000.
            val sliderDescription = remember(durationMs, currentPositionMs) {
                context.getString(
                    R.string.accessibility_player_slider_value_format,
                    SpokenDuration.fromMillis(currentPositionMs),
                    SpokenDuration.fromMillis(durationMs)
                )
            }
            // Disabled while durationMs is zero or negative. The colours make the default track
            // transparent because the custom track paints its own fill, and onValueChangeFinished
            // clears isDragging before reporting the final position.
            Slider(
                value = sliderValue,
                onValueChange = { value ->
                    if (!isDragging) {
                        // Only the first change of a drag sends the start callback; every change
                        // then reports a position, for example 0.5 × 120000 → 60000 ms.
                        isDragging = true
                        onDragingSlider()
                    }
                    sliderValue = value
                    onMovingSlider((value * durationMs).toLong())
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .height(boxHeight)
                    .semantics(mergeDescendants = true) {
                        contentDescription = sliderDescription
                        // An accessibility set-progress has no drag, so start, move and finish are
                        // all sent in one call and isDragging is left unset; returning true
                        // reports the action as handled.
                        setProgress { target ->
                            onDragingSlider()
                            sliderValue = target
                            onMovingSlider((target * durationMs).toLong())
                            onMoveSliderFinished((target * durationMs).toLong())
                            true
                        }
                    },
                enabled = durationMs > 0,
                onValueChangeFinished = {
                    isDragging = false
                    onMoveSliderFinished((sliderValue * durationMs).toLong())
                },
                colors = SliderDefaults.colors(
                    thumbColor = Color.White,
                    activeTrackColor = Color.Transparent,
                    inactiveTrackColor = Color.Transparent
                ),
                thumb = {
                    Box(modifier = Modifier.height(boxHeight)) {
                        // A thin white bar as tall as the painted track, placed at the top of a
                        // full-height box so it lines up with the Canvas.
                        Box(
                            modifier = Modifier
                                .width(width = Size.forDevice(mobile = 2, tablet = 2).value)
                                .height(cornerRadius)
                                .background(Color.White)
                        )
                    }
                },
                track = { state ->
                    val fraction = (state.value - state.valueRange.start) /
                        (state.valueRange.endInclusive - state.valueRange.start)
                    val activeColor = Theme.colors.light40
                    val inactiveColor = Theme.colors.light20

                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(boxHeight)
                    ) {
                        // The inactive colour fills the whole width first and the active colour is
                        // painted over it from the left. For example, fraction 0.25 on a 400 px
                        // canvas gives 100 px of active fill.
                        Canvas(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(cornerRadius)
                                .clip(RoundedCornerShape(sizeStyle.value))
                        ) {
                            drawRect(color = inactiveColor, size = size)
                            drawRect(color = activeColor, size = size.copy(width = size.width * fraction))
                        }
                    }
                }
            )
        }
    }
}

/**
 * Public entry point that binds the slider to the player view model and lays the time labels and
 * preview bubble around it.
 */
@Composable
fun MobilePlayerSliderView(
    playFocus: FocusRequester,
    durationMs: Long,
    positionMs: Long,
    uiConfig: PlayerSliderConfig,
    onDragingSlider: () -> Unit,
    onMoveSliderFinished: (Long) -> Unit,
    onSliderFocusChanged: (Boolean) -> Unit,
) {
    // Supplies the scrub preview state, the sprite image loader and the seek calls.
    val viewModel: PlayerViewModel = hiltViewModel()

    // These spacing values are the same for mobile and tablet.
    val margin16 = Size.forDevice(mobile = 16, tablet = 16).value
    val margin8 = Size.forDevice(mobile = 8, tablet = 8).value
    val margin6 = Size.forDevice(mobile = 6, tablet = 6).value
    val margin25 = Size.forDevice(mobile = 25, tablet = 25).value

    // Collected with lifecycle awareness and handed straight to the preview bubble.
    val scrubPreview by viewModel.scrubPreview.collectAsStateWithLifecycle()
    // Box width in pixels, zero until the first layout; the bubble uses it to place itself along
    // the bar.
    var sliderWidth by remember { mutableIntStateOf(0) }

    Box(
        modifier = Modifier
            .padding(top = margin16)
            .fillMaxWidth()
            .onSizeChanged { size ->
                sliderWidth = size.width
            },
        contentAlignment = Alignment.TopStart
    ) {
        // Starts margin6 below the margin8-tall bar. Because the Slider is composed later in the
        // same Box, it sits on top of this row, and its touch area covers the labels.
        Row(
            modifier = Modifier
                .padding(top = margin8 + margin6)
                .heightIn(min = margin25)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Negative positions show as 0. Whole seconds truncate, so 61999 ms becomes 61.
            val safePosition = if (positionMs >= 0) positionMs else 0L
            val positionSeconds = safePosition.milliseconds.inWholeSeconds

            // With weight 1, the elapsed label takes the free space on the left and pushes the
            // other label to the end.
            if (uiConfig.showsElapsedTime()){
                CommonTextView(
                    modifier = Modifier.weight(1f),
                    text = formatClock(positionSeconds),
                    style = Theme.typography.label,
                    color = Theme.colors.textSecondary,
                    textAlign = TextAlign.Start
                )
            }

            // Duration 120500 ms gives 120 s; at position 61 s the label is "-" plus
            // formatClock(59). coerceAtLeast keeps the value at zero when the position passes the
            // duration.
            if (uiConfig.showsElapsedTime() || uiConfig.showsRemainingTime()) {
                val remainingSeconds = (durationMs.milliseconds.inWholeSeconds - positionSeconds).coerceAtLeast(0)
                val remainingLabel = "-" + formatClock(remainingSeconds)
                // Without the remaining-time flag, this label keeps its natural width and sits at
                // the end, after the weighted elapsed label.
                val remainingModifier = if (uiConfig.showsRemainingTime()) Modifier.weight(1f) else Modifier

                CommonTextView(
                    modifier = remainingModifier,
                    text = remainingLabel,
                    style = Theme.typography.label,
                    color = Theme.colors.textSecondary,
                    textAlign = TextAlign.End
                )
            }
        }

        // The box height is margin8 + margin6 + margin25, which matches the label row's top
        // padding plus its minimum height. Starts go to the view model before the caller; moves
        // only seek with false; finishes seek with true before notifying the caller.
        MobilePlayerSlider(
            cornerRadius = margin8 ,
            trackHeight = margin6 + margin25,
            playFocus = playFocus,
            durationMs = durationMs,
            positionMs = positionMs,
            uiConfig = uiConfig,
            onDragingSlider = {
                viewModel.onSeekingStarted()
                onDragingSlider()
            },
            onMovingSlider = { position ->
                viewModel.seekToPosition(position, false)
            },
            onMoveSliderFinished = { position ->
                viewModel.seekToPosition(position, true)
                onMoveSliderFinished(position)
            },
            onSliderFocusChanged = onSliderFocusChanged
        )

        // Anchored at the absolute top left of the Box and lifted by BubbleOffset; it receives the
        // width and duration it needs to position the 160×90 dp preview.
        ThumbnailScrubPreviewBubble(
            scrubPreview,
            sliderWidth.toFloat(),
            durationMs,
            viewModel.spriteImageLoader,
            160.dp,
            90.dp,
            Modifier
                .align(AbsoluteAlignment.TopLeft)
                .offset(y = -BubbleOffset),
        )
    }
}
