/*
 * Draws a translucent header band over the EPG and shares its measurements through an
 * EpgHeaderBandState provided by LocalEpgHeaderBand. EpgHeaderBand reports its solid height, which
 * is the total minus the fade strip, to the state. The height modifiers and the padding helper
 * then use the state to size or pad content beneath the band. EpgHeaderBandSelector lets a
 * descendant register a composable that EpgHeaderBandSelectorSlot renders elsewhere, with the
 * state carrying it between them. Without a provided state, the selector does nothing, the padding
 * helper returns its input and the height modifiers treat the inset as 0.
 */
package rbak.dtv.foundation.android.screens.epg.common.v2

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.constrainHeight
import rbak.dtv.foundation.android.extensions.HeaderCollapseState
import rbak.theme.android.themes.Theme
import unnamed.DimensionsHolder

@Composable
fun EpgHeaderBand(
    state: EpgHeaderBandState,
    modifier: Modifier = Modifier,
    content: @Composable ColumnScope.() -> Unit,
) {
    val background = Theme.colors.dark4
    val fadeHeight = EpgHeaderBandFadeHeight
    // Converted to pixels once so the measured height and the gradient stop both use the same
    // integer fade size.
    val fadePx = with(LocalDensity.current) { fadeHeight.roundToPx() }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .onSizeChanged { size -> state.onBandMeasured(size.height - fadePx) }
            .drawWithCache {
                // Fraction where the solid colour ends and the fade begins; e.g. a height of 200px
                // with a 48px fade gives 152/200 = 0.76, and a band shorter than the fade clamps
                // to 0.
                val solidStop = ((size.height - fadePx) / size.height).coerceIn(0f, 1f)
                val brush = Brush.verticalGradient(
                    0.0f to background.copy(alpha = EPG_HEADER_BAND_ALPHA),
                    solidStop to background.copy(alpha = EPG_HEADER_BAND_ALPHA),
                    1.0f to background.copy(alpha = 0.0f),
                )
                onDrawBehind { drawRect(brush) }
            },
    ) {
        // Taps on the content area are consumed, while the fade spacer below is left outside this
        // inner column.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .blockTouchesBelow(),
            content = content,
        )
        Spacer(Modifier.height(fadeHeight))
    }
}

@Composable
fun EpgHeaderBandSelector(selector: @Composable () -> Unit) {
    // Outside a provided band state, nothing is registered.
    val state = LocalEpgHeaderBand.current ?: return
    // Lets the registered lambda always call the latest selector without restarting the effect on
    // each recomposition.
    val currentSelector by rememberUpdatedState(selector)
    DisposableEffect(state) {
        val value: (@Composable () -> Unit)? = { currentSelector() }
        state.selector = value
        onDispose {
            // Clears the slot only if it still holds this entry, so a newer selector registered by
            // another caller is not removed.
            if (state.selector === value) state.selector = null
        }
    }
}

@Composable
fun EpgHeaderBandSelectorSlot(state: EpgHeaderBandState) {
    Box(
        Modifier
            .fillMaxWidth()
            .height(EpgHeaderBandSelectorHeight),
        contentAlignment = Alignment.TopStart,
    ) {
        state.selector?.invoke()
    }
}

// Swallows taps so they do not reach content underneath the band.
private fun Modifier.blockTouchesBelow(): Modifier =
    pointerInput(Unit) { detectTapGestures(onTap = {}) }

// Forces the height computed from the band's current inset, never below zero.
private fun Modifier.epgHeaderBandHeight(
    band: EpgHeaderBandState?,
    heightPx: Density.(insetPx: Int) -> Int,
): Modifier =
    layout { measurable, constraints ->
        val height = constraints.constrainHeight(heightPx(band?.insetPx ?: 0).coerceAtLeast(0))
        // Fixed min and max height make the child fill exactly the computed height.
        val placeable = measurable.measure(constraints.copy(minHeight = height, maxHeight = height))
        layout(placeable.width, height) {
            placeable.placeRelative(0, 0)
        }
    }

/**
 * The height equals the band's inset, reserving space for the band itself.
 */
fun Modifier.epgHeaderBandInsetHeight(band: EpgHeaderBandState?): Modifier =
    epgHeaderBandHeight(band) { insetPx -> insetPx }

/**
 * The remaining height under the band; e.g. 100dp at density 2 is 200px, minus a 80px inset gives
 * 120px, and any result below zero becomes 0.
 */
fun Modifier.heightBelowEpgHeaderBand(
    band: EpgHeaderBandState?,
    height: Dp,
): Modifier =
    epgHeaderBandHeight(band) { insetPx -> height.roundToPx() - insetPx }

@Composable
fun rememberEpgHeaderBandPadding(values: PaddingValues): PaddingValues {
    val state = LocalEpgHeaderBand.current ?: return values
    val density = LocalDensity.current
    // Rebuilt only when the state, density or input padding changes.
    return remember(state, density, values) {
        EpgHeaderBandPaddingValues(state, density, values)
    }
}

@Composable
fun rememberEpgHeaderBandState(state: HeaderCollapseState): EpgHeaderBandState =
    remember(state) { EpgHeaderBandState(state) }

/**
 * Defaults to null, which the helpers above treat as no band.
 */
val LocalEpgHeaderBand = staticCompositionLocalOf<EpgHeaderBandState?> { null }

val EpgHeaderBandFadeHeight: Dp
    @Composable get() = DimensionsHolder.forDevice(mobile = 24, tablet = 24).dp

val EpgHeaderBandSelectorHeight: Dp
    @Composable get() = DimensionsHolder.forDevice(mobile = 40, tablet = 40).dp

const val EPG_HEADER_BAND_ALPHA = 0.9f
