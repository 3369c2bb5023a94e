package rbak.dtv.foundation.android.common

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import rbak.dtv.foundation.android.extensions.shimmerBrush
import rbak.dtv.foundation.android.managers.LocalLowEndDeviceState
import rbak.dtv.foundation.android.models.enums.ImageLoadingStatus

private const val DEFAULT_ERROR_ALPHA = 0.1f
private const val IMAGE_ANIMATION_DURATION_MS = 800

/**
 * A composable used to load, show and manage an image.
 * @param modifier A modifier to be applied to the image. It determines the final size.
 * Should be used with **Modifier.size()**, **Modifier.fillMaxSize()** or similar.
 * @param url The URL of the image to be loaded.
 * @param drawableRes The id of the local drawable resource.
 * @param contentScale Defines how the content should be scaled within the bounds of the image view.
 * @param showShimmer Whether we should show shimmer effect while loading the image.
 * @param crossfade Whether the placeholder should be shown instead of the image when loading fails.
 * @param animationDurationMs The duration of the fade-in animation in milliseconds.
 * @param onStatusChange Invoked when the image state changes.
 * @param onSuccess Invoked when the image is loaded successfully.
 * @param contentDescription The content description for the image.
 * @param colorFilter The color filter to be applied to the image.
 */
@Composable
fun CommonImageView(
    modifier: Modifier,
    url: String? = null,
    @DrawableRes drawableRes: Int? = null,
    contentScale: ContentScale,
    showShimmer: Boolean = true,
    crossfade: Boolean = true,
    animationDurationMs: Int = IMAGE_ANIMATION_DURATION_MS,
    onStatusChange: ((ImageLoadingStatus) -> Unit)? = null,
    onSuccess: ((Any) -> Unit)? = null,
    contentDescription: String? = null,
    colorFilter: ColorFilter? = null,
) {
    val isLoaded = remember(url, drawableRes) { mutableStateOf(false) }
    // Fades from 0 to 1 once loading ends. A zero or negative duration is raised to 1 ms.
    val animatedAlpha by animateFloatAsState(
        targetValue = if (isLoaded.value) 1f else 0f,
        animationSpec = tween(
            durationMillis = animationDurationMs.coerceAtLeast(1),
            easing = FastOutSlowInEasing
        ),
        label = "Image animation",
    )
    val isError = remember(url, drawableRes) { mutableStateOf(false) }
    // A drawable resource takes precedence over the URL when both are given. With neither, the
    // static placeholder is used and no load state ever fires, so isLoaded stays false and the
    // image stays at alpha 0.
    val model = drawableRes ?: url
    val context = LocalContext.current
    // Remembered so every recomposition reuses one painter, a gray at 10% alpha.
    val placeholder = remember { ColorPainter(Color.Gray.copy(alpha = DEFAULT_ERROR_ALPHA)) }
    val imagePainter = if (model != null) {
        rememberAsyncImagePainter(
            model = ImageRequest.Builder(context)
                .data(model)
                .build(),
            onState = { imageState ->
                when (imageState) {
                    is AsyncImagePainter.State.Loading -> onStatusChange?.invoke(ImageLoadingStatus.LOADING)
                    is AsyncImagePainter.State.Error -> {
                        isError.value = true
                        onStatusChange?.invoke(ImageLoadingStatus.ERROR)
                        // Marking the image as loaded on error lets the alpha reach 1 and hides
                        // the shimmer, so the placeholder or failed painter is fully visible.
                        isLoaded.value = true
                    }

                    is AsyncImagePainter.State.Success -> {
                        // The raw load result reaches onSuccess before the SUCCESS status is
                        // reported.
                        onSuccess?.invoke(imageState.result)
                        onStatusChange?.invoke(ImageLoadingStatus.SUCCESS)
                        isLoaded.value = true
                    }

                    else -> Unit
                }
            }
        )
    } else {
        placeholder
    }

    Box {
        // The shimmer is skipped on low-end devices.
        if (!isLoaded.value && showShimmer && !LocalLowEndDeviceState.current) {
            // Shares the caller's modifier so the shimmer matches the image bounds. It is drawn
            // first, so it sits beneath the image.
            Box(
                modifier = modifier
                    .fillMaxSize()
                    .background(shimmerBrush())
            )
        }

        // After an error, crossfade swaps in the gray placeholder. The scale is forced to Fit on
        // error whether or not crossfade is set.
        Image(
            painter = if (isError.value && crossfade) placeholder else imagePainter,
            contentDescription = contentDescription,
            modifier = modifier.graphicsLayer { alpha = animatedAlpha },
            contentScale = if (isError.value) ContentScale.Fit else contentScale,
            colorFilter = colorFilter
        )
    }
}
