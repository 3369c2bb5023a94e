/*
 * Animates the player between zoomed and unzoomed states using the view model's scaling model,
 * which is dropped in picture-in-picture. The alignment helper slides the vertical bias between
 * centre and bottom. onPlayerZoomed drives two Animatables toward 1 or 0 and applies them either
 * as a real height change or as a draw-only scale and shift. A null model animates with zero
 * duration.
 */
package com.dorrilix.player.easelive.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.layout
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import com.dorrilix.player.extension.rememberIsInPipMode

import kotlin.math.roundToInt

import kotlinx.coroutines.launch

import unnamed.ItemState

@Composable
fun animatePortraitPlayerAlignment(): Alignment {
    val playerZoomedModel = rememberPlayerSizeScalingModel()
    val targetValue by animateFloatAsState(
        targetValue = if (playerZoomedModel?.zoomed == true) 1f else 0f,
        animationSpec = tween(playerZoomedModel?.durationMillis?.toInt() ?: 0),
        label = "playerZoomedAlignment"
    )
    // A bias of 0 is vertically centred and 1 is bottom-aligned, so zooming moves the player down.
    return BiasAlignment(0f, targetValue)
}


@Composable
fun Modifier.onPlayerZoomed(zoomed: Boolean): Modifier {
    val playerZoomedModel = rememberPlayerSizeScalingModel()
    // Both start at 1, the zoomed end, so a first unzoomed model animates down to 0.
    val scale = remember { Animatable(1f) }
    val translationY = remember { Animatable(1f) }
    // A new model cancels the running animations and restarts them from their current values.
    LaunchedEffect(playerZoomedModel) {
        // Move both animations towards the state of the latest scaling model
        val target = if (playerZoomedModel?.zoomed == true) 1f else 0f
        val animationSpec = tween<Float>(playerZoomedModel?.durationMillis?.toInt() ?: 0)
        // Scale runs in a child coroutine so that both animations play at the same time.
        launch { scale.animateTo(target, animationSpec) }
        translationY.animateTo(target, animationSpec)
    }
    return if (zoomed) {
        this.layout { measurable, constraints ->
            val placeable = measurable.measure(constraints)
            // This changes the measured height, so the layout around it reflows. At a height of
            // 800 and a value of 0.5, the height is 400 and the offset is (400-800)*0.5 = -200. At
            // 1 the height is 800 with no offset, and at 0 both are 0.
            val height = if (playerZoomedModel == null) {
                placeable.height
            } else {
                (placeable.height * scale.value).roundToInt()
            }
            layout(placeable.width, height) {
                placeable.place(0, ((height - placeable.height) * translationY.value).roundToInt())
            }
        }
    } else {
        // This only changes drawing, so the layout size stays put. At value 0 the player is scaled
        // to nothing and shifted down by its full height.
        this.graphicsLayer {
            if (playerZoomedModel != null) {
                scaleX = scale.value
                scaleY = scale.value
                this.translationY = size.height * (1f - translationY.value)
            }
        }
    }
}

@Composable
private fun rememberPlayerSizeScalingModel(): ItemState? {
    val viewModel: EaseLiveViewModel = hiltViewModel()
    // Emits null until the flow first emits; this collection is not tied to the lifecycle.
    val playerSizeScalingModel by viewModel.playerSizeScalingModel.collectAsState(initial = null)
    // No scaling model is used while in picture-in-picture mode
    return if (!rememberIsInPipMode()) playerSizeScalingModel else null
}
