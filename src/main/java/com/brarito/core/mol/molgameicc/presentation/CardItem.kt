/*
 * Draws a box filled with a brush and clipped to rounded corners, with a stroke around it whose
 * visibility is animated. A remembered Animatable is driven by an effect that restarts whenever
 * showStroke changes. The same state holder is given to the stroke drawer installed through
 * drawWithContent, so the effect and the drawer work on one shared object.
 */
package com.brarito.core.mol.molgameicc.presentation

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import unnamed.StrokedRoundRectDrawer
import unnamed.ThumbnailBubbleVisibilityEffect

/**
 * Shows a Card with an animated colored border
 * provided with rounded corners and background
 */
@Composable
fun CardWithAnimatedBorder(
    modifier: Modifier = Modifier,
    strokeColor: Color,
    showStroke: Boolean,
    cornerRadiusDp: Dp,
    brush: Brush,
    content: @Composable () -> Unit
) {
    // Held in remember so that the Animatable, which starts at 0f, survives recomposition instead
    // of being recreated at zero.
    val bubbleBorderVisibility = remember {
        mutableStateOf(Animatable(0f))
    }

    // Keyed on showStroke, so the running effect is cancelled and relaunched each time the flag
    // flips, but not on other recompositions.
    LaunchedEffect(showStroke) {
        ThumbnailBubbleVisibilityEffect(
            showStroke,
            bubbleBorderVisibility
        )
    }
    // The drawer is rebuilt only when showStroke, strokeColor or cornerRadiusDp change. The
    // visibility holder can stay out of the keys because remember returns the same object on every
    // recomposition.
    val drawColoredStroke = remember(
        showStroke,
        strokeColor,
        cornerRadiusDp
    ) {
        StrokedRoundRectDrawer(
            showStroke,
            strokeColor,
            cornerRadiusDp,
            bubbleBorderVisibility
        )
    }

    // Order matters. clipToBounds comes first, so drawing is cut at the composable's own bounds.
    // drawWithContent sits before the rounded clip, so the stroke it draws is not cut by the
    // rounded shape.
    val modifier = modifier
        .clipToBounds()
        .fillMaxWidth()
        .padding(1.dp)
        .drawWithContent(drawColoredStroke)
        .clip(RoundedCornerShape(cornerRadiusDp))

    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {

        // The inner box fills the rounded, clipped area and paints the brush there, so the
        // background takes the corner shape and the content is drawn over it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(brush), contentAlignment = Alignment.TopStart
        ) {
            content()
        }

    }

}

@Preview
@Composable
fun CardWithAnimatedBorderPreview() {
    // The preview uses a two-stop vertical gradient, shows the stroke and passes empty content.
    val brush = Brush.verticalGradient(
        listOf(
            Color(0xFF00057D),
            Color(0xFF0929C9)
        )
    )
    CardWithAnimatedBorder(
        modifier = Modifier,
        strokeColor = Color(0xFF32A72C),
        showStroke = true,
        cornerRadiusDp = 14.dp,
        brush = brush,
        content = {
        })
}
