/*
 * Shows one image from a drawable resource id, a URL-like model loaded through Coil, or a faint
 * gray painter when neither is given. It fades the image in and reports load status to optional
 * callbacks. The painter choice runs first, and its load callbacks write two remembered flags. The
 * display Box reads those flags to choose the alpha target, whether the shimmer shows, which
 * painter is drawn and which content scale is used. In every branch the status callbacks run
 * before the image is marked shown.
 */
package rbak.views.android.common.views.common

import android.graphics.Bitmap
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.painterResource
import coil3.compose.AsyncImagePainter
import coil3.compose.rememberAsyncImagePainter
import coil3.request.ImageRequest
import coil3.request.allowHardware
import coil3.request.bitmapConfig
import rbak.dtv.foundation.android.models.enums.ImageLoadingStatus
import rbak.views.android.common.extensions.shimmerBrush
import unnamed.withAlpha

@Composable
fun CommonImageView(
    modifier: Modifier,
    model: String? = null,
    placeholder: Int? = null,
    scale: ContentScale,
    shimmer: Boolean = true,
    crossfade: Boolean = true,
    fadeDurationMillis: Int = 800,
    onLoading: ((ImageLoadingStatus) -> Unit)? = null,
    onSuccess: ((Painter?) -> Unit)? = null,
    contentDescription: String? = null,
    colorFilter: ColorFilter? = null,
    limitSize: Boolean = false
) {
    // False means nothing is shown yet: the alpha target is 0 and the shimmer can draw.
    val animationState = remember { mutableStateOf(false) }
    val targetAlpha = if (animationState.value) 1.0f else 0.0f
    val alpha = animateFloatAsState(
        targetValue = targetAlpha,
        animationSpec = tween(
            durationMillis = fadeDurationMillis.takeIf { it >= 1 } ?: 1,
            easing = FastOutSlowInEasing
        ),
        label = "Image animation"
    )
    // True after a failed load or when nothing is given; the Image then uses Fit scaling and, with
    // crossfade on, the gray painter.
    val isPlaceholder = remember { mutableStateOf(false) }
    val context = LocalContext.current
    // Remembered so that every recomposition reuses one painter, which is gray at 10% alpha.
    val emptyPainter = remember { ColorPainter(Color.Gray.withAlpha(0.1f)) }
    val isPreviewMode = LocalInspectionMode.current

    // A placeholder takes priority, so a model passed together with a placeholder is never
    // requested.
    val imagePainter: Painter = when {
        placeholder != null -> {
            val placeholderPainter = painterResource(id = placeholder)

            // A local resource counts as loaded at once.
            LaunchedEffect(placeholder, onLoading, onSuccess, placeholderPainter) {
                isPlaceholder.value = false
                onSuccess?.invoke(placeholderPainter)
                onLoading?.invoke(ImageLoadingStatus.SUCCESS)
                animationState.value = true
            }

            placeholderPainter
        }

        model != null -> {
            val request = ImageRequest.Builder(context).apply {
                data(model)
                // Cap the decoded size and use a lighter bitmap format
                if (isPreviewMode.not() && limitSize) {
                    // Without limitSize, or in preview mode, no size or bitmap settings are added
                    // and Coil's defaults apply.
                    size(1280, 1280)
                    bitmapConfig(Bitmap.Config.RGB_565)
                    allowHardware(false)
                }
            }.build()

            // Keyed on the callbacks, so the lambda is rebuilt only when a callback changes; its
            // writes go to MutableState and trigger recomposition.
            val onState: (AsyncImagePainter.State) -> Unit = remember(onLoading, onSuccess) {
                { state ->
                    when (state) {
                        // On failure the placeholder flag is set before ERROR is reported, and the
                        // image is marked shown only afterwards.
                        is AsyncImagePainter.State.Error -> {
                            isPlaceholder.value = true
                            onLoading?.invoke(ImageLoadingStatus.ERROR)
                            animationState.value = true
                        }
                        is AsyncImagePainter.State.Loading -> {
                            isPlaceholder.value = false
                            // A new load resets the flag, so the alpha animates back toward 0 and
                            // the shimmer returns.
                            animationState.value = false
                            onLoading?.invoke(ImageLoadingStatus.LOADING)
                        }
                        // onSuccess receives the painter before SUCCESS is reported, and the image
                        // is marked shown last.
                        is AsyncImagePainter.State.Success -> {
                            isPlaceholder.value = false
                            onSuccess?.invoke(state.painter)
                            onLoading?.invoke(ImageLoadingStatus.SUCCESS)
                            animationState.value = true
                        }
                        else -> Unit
                    }
                }
            }

            rememberAsyncImagePainter(request, onState = onState)
        }

        else -> {
            // With nothing to load, the empty painter shows as a failed load would.
            LaunchedEffect(Unit, onLoading) {
                // Keyed on Unit and onLoading, so this runs once and again only if onLoading
                // changes.
                isPlaceholder.value = true
                onLoading?.invoke(ImageLoadingStatus.ERROR)
                animationState.value = true
            }

            emptyPainter
        }
    }

    Box(contentAlignment = Alignment.TopStart) {
        // The shimmer is removed as soon as the flag turns true, while the Image above it fades in
        // over the tween.
        if (!animationState.value) {
            if (shimmer && isPreviewMode.not()) {
                Box(modifier = modifier.fillMaxSize().background(shimmerBrush()))
            }
        }
        Image(
            painter = rememberReleasablePainter(
                if (isPlaceholder.value && crossfade) emptyPainter else imagePainter,
                clearOnForgotten = isPreviewMode.not()
            ),
            contentDescription = contentDescription,
            modifier = modifier.graphicsLayer { this.alpha = alpha.value },
            contentScale = if (isPlaceholder.value) ContentScale.Fit else scale,
            colorFilter = colorFilter
        )
    }
}
