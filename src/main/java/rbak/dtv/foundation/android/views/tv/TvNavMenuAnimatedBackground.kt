/*
 * Draws a TV navigation menu background that moves, resizes and cross-fades between two states,
 * and reports how far its size animation has run. TvNavMenuAnimatedBackground works out a base
 * width from the measured label text. It then hands pixel frame lists to private animate helpers,
 * which convert them to Dp with a per-device factor and build keyframe specs. Each helper picks
 * its closing frames when isOpen is true and its opening frames otherwise, and animates toward the
 * last of them. The size helper also returns a 0-to-1 progress state, which the composable
 * forwards through onProgressChange.
 */
package rbak.dtv.foundation.android.views.tv

import androidx.compose.animation.core.KeyframesSpec
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.rememberTextMeasurer
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.lerp
import androidx.compose.ui.zIndex
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.toImmutableList

import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.base.BasePreview
import rbak.theme.android.extensions.nonScaledSpForTV
import rbak.theme.android.themes.Theme

import unnamed.DeviceDimension

@Composable
@Preview
fun PreviewNavMenuContainerView() {
    // Previews the closed, hidden state with an empty label, so the width comes only from the
    // fixed paddings.
    BasePreview {
        TvNavMenuAnimatedBackground(
            modifier = Modifier,
            isOpen = false,
            isVisible = false,
            text = "",
            onProgressChange = {},
        )
    }
}

private const val PREVIEW_ANIMATION_DURATION_MS = 1000L

@Composable
fun TvNavMenuAnimatedBackground(
    modifier: Modifier = Modifier,
    isOpen: Boolean,
    isVisible: Boolean,
    text: String,
    onProgressChange: (Float) -> Unit,
) {
    // A single Dp value drives both axes, so the box moves along a diagonal.
    val offsetAnimationValue by animateOffsetAsState(
        openingFrameOffsets = NavMenuAnimationConstants.OPENING_FRAME_OFFSETS_PX,
        closingFrameOffsets = NavMenuAnimationConstants.CLOSING_FRAME_OFFSETS_PX,
        isOpen = isOpen,
    )

    // Text-driven width in pixels, for example 80 + 120 + 16 = 216 for a label measuring 120 px.
    val closedWidth = calculateClosedWidthInPx(text = text)
    // The same width is passed as both closedWidth and openWidth, so both the opening and the
    // closing frame lists are anchored to the text width.
    val sizeAnimationValues = animateSizeAsState(
        openingFrameWidths = NavMenuAnimationConstants.OPENING_FRAME_WIDTHS_PX,
        closedWidth = closedWidth,
        closingFrameWidths = NavMenuAnimationConstants.CLOSING_FRAME_WIDTHS_PX,
        openWidth = closedWidth,
        isOpen = isOpen,
    )
    val animatedWidth = sizeAnimationValues.first
    val menuWidthProgress = sizeAnimationValues.second

    // Reuses the size helper for height. Its base is the first opening height, its end is the last
    // closing height, and its progress state is dropped.
    val animatedHeight = animateSizeAsState(
        openingFrameWidths = NavMenuAnimationConstants.OPENING_FRAME_HEIGHTS_PX,
        closedWidth = NavMenuAnimationConstants.OPENING_FRAME_HEIGHTS_PX.first().toFloat(),
        closingFrameWidths = NavMenuAnimationConstants.CLOSING_FRAME_HEIGHTS_PX,
        openWidth = NavMenuAnimationConstants.CLOSING_FRAME_HEIGHTS_PX.last().toFloat(),
        isOpen = isOpen,
    ).first

    val opacityAnimationValue by animateOpacityAsState(isVisible = isVisible)
    // The radius is half the first opening height, so the ends are fully round whenever the height
    // equals that value.
    val backgroundCornerRadius = DeviceDimension.forDevice(
        NavMenuAnimationConstants.OPENING_FRAME_HEIGHTS_PX[0] / 2f,
    ).dp

    val imageAlpha by animateFloatAsState(
        targetValue = if (isOpen) 0f else 1f,
        animationSpec = tween(durationMillis = 300),
        label = "ImageAlphaAnimation",
    )

    val whiteAlpha by animateFloatAsState(
        targetValue = if (isOpen) 1f else 0f,
        animationSpec = tween(durationMillis = 300),
        label = "WhiteBackgroundAlphaAnimation",
    )

    // Offset is given as a lambda so the animated value is read during placement. roundToPx
    // converts Dp to pixels with the current density.
    val animatedOffset: Density.() -> IntOffset = {
        IntOffset(
            offsetAnimationValue.roundToPx(),
            offsetAnimationValue.roundToPx(),
        )
    }

    // The box is offset first and then clipped to the rounded shape. Alpha applies to everything
    // inside it, and the size comes from the animated width and height states.
    Box(
        modifier = modifier
            .zIndex(2f)
            .offset(animatedOffset)
            .clip(RoundedCornerShape(backgroundCornerRadius))
            .alpha(opacityAnimationValue)
            .width(animatedWidth.value)
            .height(animatedHeight.value),
        contentAlignment = Alignment.TopStart,
    ) {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .zIndex(1f)
                .background(Theme.colors.dark1)
                .alpha(whiteAlpha),
        )

        // The image sits above the dark box through zIndex 2 and is stretched by FillBounds to the
        // animated size. It fades to 0 over 300 ms when isOpen becomes true.
        Image(
            painter = painterResource(
                id = R.drawable.tv_nav_menu_background,
            ),
            contentDescription = null,
            modifier = Modifier
                .fillMaxSize()
                .zIndex(2f)
                .alpha(imageAlpha),
            contentScale = ContentScale.FillBounds,
        )
    }

    // The effect is keyed on the progress value, so it relaunches on each change and the callback
    // sees every new value.
    LaunchedEffect(menuWidthProgress.value) {
        onProgressChange(menuWidthProgress.value)
    }
}

@Composable
private fun animateOffsetAsState(
    openingFrameOffsets: ImmutableList<Int>,
    closingFrameOffsets: ImmutableList<Int>,
    isOpen: Boolean,
    animationDuration: Int = 300,
): State<Dp> {
    val tvDpFactor = rememberTvDpFactor()
    // Pixel frames are multiplied by the device factor once and recomputed only when the list or
    // the factor changes.
    val openingDpOffsets = remember(openingFrameOffsets, tvDpFactor) {
        openingFrameOffsets
            .map { Dp(it * tvDpFactor) }
            .toImmutableList()
    }
    val closingDpOffsets = remember(closingFrameOffsets, tvDpFactor) {
        closingFrameOffsets
            .map { Dp(it * tvDpFactor) }
            .toImmutableList()
    }
    // isOpen selects the closing frames and false selects the opening frames. The animation always
    // heads to the chosen list's last entry.
    val offsetValues = remember(isOpen, openingDpOffsets, closingDpOffsets) {
        if (isOpen) closingDpOffsets else openingDpOffsets
    }

    // Frames are spread evenly over the animation duration
    val offsetSpec = remember(animationDuration, offsetValues) {
        // Times use integer division. With 4 frames over 300 ms the keyframes fall at 0, 75, 150
        // and 225 ms, and the last value is held until 300 ms.
        keyframes<Dp> {
            durationMillis = animationDuration
            offsetValues.forEachIndexed { index, value ->
                value at index * animationDuration / offsetValues.size
            }
        }
    }

    return animateDpAsState(
        targetValue = offsetValues.last(),
        animationSpec = offsetSpec,
        label = "OffsetAnimation",
    )
}

@Composable
fun animateOpacityAsState(
    isVisible: Boolean,
): State<Float> {
    // Tweens over 300 ms to 0 when isVisible is true and to 1 otherwise.
    return animateFloatAsState(
        targetValue = if (isVisible) 0f else 1f,
        animationSpec = tween(durationMillis = 300),
        label = "MenuOpacityAnimation",
    )
}

@Composable
private fun animateSizeAsState(
    openingFrameWidths: ImmutableList<Int>,
    closedWidth: Float,
    closingFrameWidths: ImmutableList<Int>,
    openWidth: Float,
    isOpen: Boolean,
    animationDuration: Int = 300,
): Pair<State<Dp>, State<Float>> {
    val tvDpFactor = rememberTvDpFactor()
    // Only the last entry and the size of the frame lists are used. The sizes in between are
    // evenly interpolated rather than taken from the lists.
    val openingSizeValues = remember(closedWidth, openingFrameWidths, tvDpFactor) {
        createLerpedSizesList(
            startSizeDp = Dp(closedWidth * tvDpFactor),
            endSizeDp = Dp(openingFrameWidths.last() * tvDpFactor),
            frameCount = openingFrameWidths.size,
        )
    }

    // Closing runs from the last opening size to openWidth, with as many steps as there are
    // closing frames.
    val closingSizeValues = remember(openingFrameWidths, openWidth, closingFrameWidths, tvDpFactor) {
        createLerpedSizesList(
            startSizeDp = Dp(openingFrameWidths.last() * tvDpFactor),
            endSizeDp = Dp(openWidth * tvDpFactor),
            frameCount = closingFrameWidths.size,
        )
    }

    val sizeValues = remember(isOpen, openingSizeValues, closingSizeValues) {
        if (isOpen) closingSizeValues else openingSizeValues
    }

    // Frames are spread evenly over the animation duration
    val sizeSpec = remember(animationDuration, sizeValues) {
        keyframes<Dp> {
            durationMillis = animationDuration
            sizeValues.forEachIndexed { index, value ->
                value at index * animationDuration / sizeValues.size
            }
        }
    }

    // Progress tweens to 0 when opening and to 1 otherwise, over the same duration as the width.
    val progress = animateFloatAsState(
        targetValue = if (isOpen) 0f else 1f,
        animationSpec = tween(durationMillis = animationDuration),
        label = "SizeProgressAnimation",
    )

    val width = animateDpAsState(
        targetValue = sizeValues.last(),
        animationSpec = sizeSpec,
        label = "SizeAnimation",
    )
    return Pair(width, progress)
}

@Composable
private fun calculateClosedWidthInPx(text: String): Float {
    val textMeasurer = rememberTextMeasurer()
    val touchableHeight = 80f
    val horizontalPadding = 16f

    // The label is measured in the button style with TV non-scaled sizes. The unbounded max width
    // keeps it on one line, so the width is the full text run.
    val textWidth = with(Theme.typography.button) {
        textMeasurer
            .measure(
                text = text,
                style = merge(
                    fontSize = fontSize.nonScaledSpForTV,
                    lineHeight = lineHeight.nonScaledSpForTV,
                ),
                constraints = Constraints(maxWidth = Int.MAX_VALUE),
            )
            .size
            .width
            .toFloat()
    }
    return touchableHeight + textWidth + horizontalPadding
}

fun <T : Comparable<T>> createGenericKeyframesSpec(
    durationMs: Int,
    values: ImmutableList<T>,
): KeyframesSpec<T> {
    // Uses the same even spacing as the inline specs, with time index * durationMs / size for each
    // value.
    return keyframes<T> {
        durationMillis = durationMs
        values.forEachIndexed { index, value ->
            value at index * durationMs / values.size
        }
    }
}

private fun createLerpedSizesList(
    startSizeDp: Dp,
    endSizeDp: Dp,
    frameCount: Int,
): ImmutableList<Dp> {
    // The fraction runs from 0 to 1 across the frames. With frameCount 3 the fractions are 0, 0.5
    // and 1, so the first entry equals start and the last equals stop.
    return List(frameCount) { index ->
        val fraction = index.toFloat() / (frameCount - 1).toFloat()
        lerp(
            start = startSizeDp,
            stop = endSizeDp,
            fraction = fraction,
        )
    }.toImmutableList()
}

@Composable
private fun rememberTvDpFactor(): Float {
    // The value DeviceDimension returns for 1.0 serves as a multiplier for every pixel count in
    // this file.
    return DeviceDimension.forDevice(1.0f).dp.value
}
