/*
 * Shows a rounded vertical panel with caller-supplied top and bottom content around a custom
 * vertical volume slider, and binds it to the volume flow of PlayerViewModel. The panel collects
 * the volume and passes setVolume to the slider. The slider maps taps, drags and accessibility
 * setProgress requests to a volume, then calls back. For taps and drags it uses
 * volumeFromDragOffset and snapVolume, and for accessibility it passes the requested value
 * straight through. The slider stores its measured pixel height in a float state that
 * onSizeChanged writes and the gesture handlers read. Drawing and gesture mapping share the same
 * geometry: the track is inset by the thumb radius at both ends, with volume 1 at the top.
 */
package com.dorrilix.player.views.spatial

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.setProgress
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrilix.player.R
import com.dorrilix.player.views.common.PlayerViewModel
import kotlin.math.roundToInt
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme

/**
 * Internal, so other code in the same module can share the panel's corner radius and border width.
 */
internal val CornerRadius = 24.dp
internal val BorderWidth = 1.dp

@Composable
fun PlayerVolumeControlView(
    modifier: Modifier = Modifier,
    topContent: @Composable (onClick: () -> Unit) -> Unit,
    bottomContent: @Composable (onClick: () -> Unit) -> Unit
) {
    val viewModel: PlayerViewModel = hiltViewModel()

    val volume by viewModel.volume.collectAsStateWithLifecycle()
    // Keyed on viewModel, so recompositions keep passing the same function reference unless the
    // view model instance changes.
    val setVolume: (Float) -> Unit = remember(viewModel) { viewModel::setVolume }
    val shape = RoundedCornerShape(CornerRadius)

    Column(
        modifier = modifier
            .width(
                Size.forDevice(tablet = 60, xr = 60).value
            )
            .clip(shape)
            .background(Theme.colors.dark4)
            .border(BorderWidth, Theme.colors.light10, shape)
            .padding(vertical = 16.dp)
            .semantics {},
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(
            Size.forDevice(tablet = 12, xr = 12).value,
            Alignment.CenterVertically
        )
    ) {
        // The onClick given to topContent and bottomContent passes the volume collected in this
        // composition back to setVolume.
        topContent { setVolume(volume) }

        VerticalVolumeSlider(
            volume = volume,
            height = Size.forDevice(tablet = 150, xr = 150).value,
            trackWidth = Size.forDevice(tablet = 10, xr = 10).value,
            thumbSize = Size.forDevice(tablet = 16, xr = 16).value,
            onVolumeChange = setVolume
        )

        bottomContent { setVolume(volume) }
    }
}

@Composable
private fun VerticalVolumeSlider(
    volume: Float,
    height: Dp,
    trackWidth: Dp,
    thumbSize: Dp,
    onVolumeChange: (Float) -> Unit
) {
    // Converted to pixels once, so the gesture mapping and the Canvas drawing use the same thumb
    // size.
    val thumbSizePx = with(LocalDensity.current) { thumbSize.toPx() }

    val strokeColor = Theme.colors.light20
    val colors = Theme.colors
    val thumbRadiusPx = thumbSizePx / 2f
    val fillColor = colors.light60
    // The pointerInput(Unit) blocks are not restarted on recomposition, so they read the newest
    // callback through this state.
    val currentOnVolumeChange = rememberUpdatedState(onVolumeChange)

    // Holds the laid-out height in pixels. It stays 0 until the first measurement, and
    // volumeFromDragOffset then coerces the track height to at least 1 so the division stays
    // defined.
    val boxHeight = remember { mutableFloatStateOf(0f) }
    val volumeLabel = stringResource(R.string.accessibility_volume)
    // For example, a volume of 0.456 gives 46, which goes into the formatted state description.
    val percent = (100f * volume).roundToInt()
    val volumeValue = stringResource(R.string.accessibility_volume_value_format, percent)

    Box(
        modifier = Modifier
            .width(thumbSize)
            .height(height)
            .onSizeChanged { boxHeight.floatValue = it.height.toFloat() }
            .pointerInput(Unit) {
                // A tap sets the volume straight from the tapped y position, using the same
                // mapping as dragging.
                detectTapGestures(
                    onTap = { offset ->
                        val newVolume = volumeFromDragOffset(thumbSizePx, thumbRadiusPx, boxHeight, offset.y)
                        currentOnVolumeChange.value(newVolume)
                    }
                )
            }
            .pointerInput(Unit) {
                // Both handlers use the absolute pointer position, not the drag delta. The volume
                // therefore jumps to where the finger starts and then follows it.
                detectDragGestures(
                    onDrag = { change, _ ->
                        val newVolume = volumeFromDragOffset(thumbSizePx, thumbRadiusPx, boxHeight, change.position.y)
                        currentOnVolumeChange.value(newVolume)
                    },
                    onDragStart = { offset ->
                        val newVolume = volumeFromDragOffset(thumbSizePx, thumbRadiusPx, boxHeight, offset.y)
                        currentOnVolumeChange.value(newVolume)
                    }
                )
            }
            .semantics(mergeDescendants = true) {
                contentDescription = volumeLabel
                stateDescription = volumeValue
                progressBarRangeInfo = ProgressBarRangeInfo(volume, 0f..1f)
                // Forwards the requested value as is, without snapVolume, and returns true to
                // report the action as handled.
                setProgress { value ->
                    currentOnVolumeChange.value(value)
                    true
                }
            },
        contentAlignment = Alignment.TopStart
    ) {
        val knobColor = Theme.colors.white1
        Canvas(modifier = Modifier.fillMaxSize()) {
            val trackWidthPx = trackWidth.toPx()
            val centerX = size.width / 2f
            // The thumb centre moves between thumbRadius and height minus thumbRadius, so the
            // circle stays inside the box. For example, with a height of 150px, a 16px thumb and
            // volume 0.25, trackHeight is 134 and thumbY is 8 + 134 × 0.75 = 108.5.
            val trackHeight = size.height - thumbSizePx
            val trackBottom = thumbRadiusPx + trackHeight
            val thumbY = thumbRadiusPx + trackHeight * (1f - volume)
            // Draws the full-length background track first, so the filled part and the thumb are
            // drawn over it.
            drawLine(
                color = strokeColor,
                start = Offset(centerX, thumbRadiusPx),
                end = Offset(centerX, trackBottom),
                strokeWidth = trackWidthPx,
                cap = StrokeCap.Round
            )
            // The filled part runs from the thumb down to the track bottom, so its length grows
            // with the volume.
            drawLine(
                color = fillColor,
                start = Offset(centerX, thumbY),
                end = Offset(centerX, trackBottom),
                strokeWidth = trackWidthPx,
                cap = StrokeCap.Round
            )
            drawCircle(
                color = knobColor,
                radius = thumbRadiusPx,
                center = Offset(centerX, thumbY)
            )
        }
    }
}

/**
 * Reverses the Canvas mapping. With boxHeight 150, thumb 16 and dragY 41.5, pos is 33.5 and raw is
 * 1 − 33.5/134 = 0.75. Positions above or below the track give raw values outside 0..1, which
 * snapVolume then handles.
 */
private fun volumeFromDragOffset(thumbSizePx: Float, thumbRadiusPx: Float, boxHeight: MutableFloatState, dragY: Float): Float {
    val trackHeight = (boxHeight.floatValue - thumbSizePx).coerceAtLeast(1f)
    val pos = dragY - thumbRadiusPx
    val raw = 1f - (pos / trackHeight)
    return snapVolume(raw)
}

// Clamps to 0..1 and snaps values below 5% to zero.
private fun snapVolume(value: Float): Float {
    val clamped = value.coerceIn(0f, 1f)
    // For example, 0.04 and −0.2 both become 0, 0.05 stays 0.05, and 1.3 becomes 1.
    return if (clamped < 0.05f) 0f else clamped
}
