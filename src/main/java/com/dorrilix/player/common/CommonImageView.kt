/*
 * Shows a remote image with a fade-in and a moving shimmer placeholder while it loads.
 * CommonImageView builds a Coil painter whose state listener flips shared remembered flags: on
 * success or error the image fades in and the shimmer is removed, and on error the image can be
 * swapped for a faint gray blank. shimmerBrush supplies the animated gradient for the loading box,
 * coloured by shimmerEffectColor.
 */
package com.dorrilix.player.common

import android.graphics.Bitmap
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.request.bitmapConfig
import rbak.theme.android.extensions.Value
import rbak.theme.android.themes.Theme
import unnamed.withAlpha

@Composable
fun CommonImageView(
    modifier: Modifier,
    url: String?,
    contentScale: ContentScale,
    shimmer: Boolean = true,
    showPlaceholder: Boolean = true,
    fadeDurationMillis: Int = 800,
    onLoadStart: ((AsyncImagePainter.State) -> Unit)? = null,
    onLoadEnd: ((AsyncImagePainter.State) -> Unit)? = null,
) {
    // Drives both the fade target and whether the shimmer box is drawn; it is set by the painter
    // listener on success or error.
    val show = remember { mutableStateOf(false) }
    val animation by animateFloatAsState(
        targetValue = if (show.value) 1f else 0f,
        animationSpec = tween(
            durationMillis = if (fadeDurationMillis < 1) 1 else fadeDurationMillis,
            delayMillis = 0,
            easing = FastOutSlowInEasing),
        label = "Image animation")

    // Set when loading fails; the image then falls back to the blank placeholder.
    val loaded = remember { mutableStateOf(false) }
    val context  = LocalContext.current
    val blankImage = remember { ColorPainter(Color.Gray.withAlpha(0.1f)) }
    val img = when (url.isNullOrEmpty()) {
        false -> {
            // Keyed on the two callbacks so a new listener is built only when they change; the
            // flags it writes are remembered states, so it never holds stale ones.
            val listener: (AsyncImagePainter.State) -> Unit = remember(onLoadStart, onLoadEnd) {
                { state ->
                    when (state) {
                        is AsyncImagePainter.State.Loading -> onLoadStart?.invoke(state)
                        is AsyncImagePainter.State.Success -> {
                            show.value = true
                            onLoadEnd?.invoke(state)
                        }
                        is AsyncImagePainter.State.Error -> {
                            loaded.value = true
                            show.value = true
                            onLoadEnd?.invoke(state)
                        }
                        else -> Unit
                    }
                }
            }
            rememberAsyncImagePainter(
                model = ImageRequest.Builder(context).apply {
                    // RGB_565 stores two bytes per pixel and no alpha, so transparent regions of
                    // the source do not stay transparent; hardware bitmaps are turned off so the
                    // decoded bitmap stays in software memory.
                    bitmapConfig(Bitmap.Config.RGB_565)
                    allowHardware(false)
                    data(url)

                }.build(),
                onState = listener
            )
        } else -> blankImage
    }
    // The caller's modifier is applied separately to the shimmer box and to the image, not to this
    // container.
    Box(modifier = Modifier){
        if (show.value.not()){
            if (shimmer)
            {
                Box(
                    modifier = modifier
                        .fillMaxSize()
                        .background(shimmerBrush())
                )
            }
        }
        // After an error with showPlaceholder on, the gray blank is drawn and scaled with Fit
        // instead of the caller's contentScale.
        Image(painter = if (loaded.value && showPlaceholder) blankImage else img,
            contentDescription ="",
            modifier = modifier.graphicsLayer { this.alpha = animation  },
            contentScale = if (loaded.value) ContentScale.Fit else contentScale)
    }
}

@Composable
fun shimmerBrush(durationMillis: Int = 1200): Brush {
    val transition = rememberInfiniteTransition(label = "Shimmer transition")

    // Moves linearly from 0 to 1000 every durationMillis and jumps back to 0, so the band sweeps
    // diagonally and restarts.
    val animation = transition.animateFloat(
        initialValue = 0f,
        targetValue = 1000f,
        animationSpec = infiniteRepeatable(
            animation = tween(
                durationMillis = durationMillis,
                easing = LinearEasing,
                delayMillis = 0
            ),
            repeatMode = RepeatMode.Restart
        ),
        label = "Shimmer Animation"
    )

    val color = listOf(
        shimmerEffectColor().copy(alpha = 0.6f),
        shimmerEffectColor().copy(alpha = 0.1f),
        shimmerEffectColor().copy(alpha = 0.6f),
    )

    // The gradient spans a 200-pixel diagonal from (v, v); for example, halfway through a cycle v
    // is 500 and the lighter 0.1-alpha middle lies near (600, 600), with the 0.6-alpha end colours
    // beyond the band.
    return Brush.linearGradient(
        color, start = Offset(animation.value, animation.value), end = Offset(
            animation.value + 200f, animation.value + 200f
        )
    )
}

/**
 * Returns one of the theme's dark colours as chosen by Value.forDevice; shimmerBrush applies its
 * own alphas to it.
 */
@Composable
fun shimmerEffectColor(): Color = Value.forDevice(Theme.colors.dark4, Theme.colors.dark3, Theme.colors.dark3)
