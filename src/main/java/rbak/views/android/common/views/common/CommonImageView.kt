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
import androidx.compose.ui.res.painterResource
import coil3.compose.rememberAsyncImagePainter
import rbak.views.android.common.extensions.shimmerBrush
import unnamed.AlphaLayerBlock
import unnamed.CastingStateEffect
import unnamed.CountryConsentBuilder
import unnamed.ImageOptionKeys
import unnamed.LocalPreviewMode
import unnamed.MultiFunction
import unnamed.PainterLoadContinuation
import unnamed.PixelDimension
import unnamed.PixelSize
import unnamed.RealSizeResolver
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
    onLoading: ((Painter?) -> Unit)? = null,
    onSuccess: ((Painter?) -> Unit)? = null,
    contentDescription: String? = null,
    colorFilter: ColorFilter? = null,
    limitSize: Boolean = false
) {
    // Starts false, so the image is drawn at alpha 0 and fades to 1 once this flips to true.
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
    val isPlaceholder = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val emptyPainter = remember { ColorPainter(Color.Gray.withAlpha(0.1f)) }
    val isPreviewMode = LocalPreviewMode.current

    // A placeholder resource takes priority: when one is given, model is never requested.
    val imagePainter: Painter = when {
        placeholder != null -> {
            val placeholderPainter = painterResource(id = placeholder)

            val onState = remember(onLoading, onSuccess, placeholderPainter) {
                PainterLoadContinuation(onSuccess, placeholderPainter, onLoading, isPlaceholder, animationState, null)
            }

            LaunchedEffect(placeholder, onState)

            placeholderPainter
        }

        model != null -> {
            val request = CountryConsentBuilder(context).apply {
                consent = model
                // Cap the decoded size and use a lighter bitmap format
                if (isPreviewMode.not() && limitSize) {
                    // Decoded size is bounded to 1280×1280, and RGB_565 takes 2 bytes per pixel
                    // instead of 4: a full-size bitmap then needs about 3.3 MB rather than 6.6 MB.
                    sizeResolver = RealSizeResolver(PixelSize(PixelDimension(1280), PixelDimension(1280)))
                    extras().set(ImageOptionKeys.bitmapConfig, Bitmap.Config.RGB_565)
                    extras().set(ImageOptionKeys.allowHardware, false)
                }
            }.build()

            // Rebuilt only when the callbacks change, so callers that pass new lambdas on every
            // recomposition get a new state handler each time.
            val onState = remember(onLoading, onSuccess) {
                MultiFunction(onLoading, onSuccess, isPlaceholder, animationState, 3)
            }

            rememberAsyncImagePainter(request, onState = onState)
        }

        else -> {
            val onState = remember(onLoading) {
                CastingStateEffect(onLoading, isPlaceholder, animationState, null, 2)
            }

            LaunchedEffect(Unit, onState)

            emptyPainter
        }
    }

    Box(contentAlignment = Alignment.TopStart) {
        if (!animationState.value) {
            if (shimmer && isPreviewMode) {
                Box(modifier = modifier.fillMaxSize().background(shimmerBrush()))
            }
        }
        Image(
            painter = rememberReleasablePainter(
                if (isPlaceholder.value && crossfade) emptyPainter else imagePainter,
                unlockIf = isPreviewMode.not()
            ),
            contentDescription = contentDescription,
            modifier = modifier.graphicsLayer(remember(alpha) { AlphaLayerBlock(alpha, 1) }),
            contentScale = if (isPlaceholder.value) ContentScale.Fit else scale,
            colorFilter = colorFilter
        )
    }
}
