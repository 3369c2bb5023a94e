/*
 * Shows a product's header image and, when allowed, a preview video player, fading between them.
 * The image reports its load status into isImageLoaded and its placed height into containerWidth.
 * Once the view is active and the image has loaded, the effect waits three seconds and then raises
 * showVideoPreview. The player's state callback drives showImage, which fades the image out or
 * back in over one second. Any change in isActive or in the load status restarts the effect.
 */
package rbak.dtv.foundation.android.views.shared

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.hideFromAccessibility
import com.dorrilix.player.views.PreviewPlayer
import rbak.dtv.foundation.android.extensions.previewVideoURL
import rbak.dtv.foundation.android.extensions.headerCardUrl
import rbak.dtv.foundation.android.managers.LocalLowEndDeviceState
import rbak.theme.android.extensions.Value
import rbak.views.android.common.views.common.CommonImageView
import kotlinx.coroutines.delay
import unnamed.LocalDeviceInfo
import unnamed.ProductModel
import unnamed.isPhoneDevice
import unnamed.isTabletDevice
import rbak.dtv.foundation.android.models.enums.ImageLoadingStatus

/**
 * Duration in milliseconds of both the image fade-in and the fade-out.
 */
private const val PREVIEW_ANIMATION_DURATION_MS = 1000
/**
 * How long the image shows alone after loading before the video flag is raised.
 */
private const val IMAGE_TO_VIDEO_WAIT_DURATION_MS = 3000L

/**
 * This PreviewView is used to showcase the header image as a banner and also playing the preview video.
 *
 * @param product Product to be displayed
 * @param width width of the content
 * @param isActive Whether the view is active; the preview video is only shown while active and after the image has loaded
 * @param isCard Passed on to the image view
 * @param allowVideo Whether the preview video may be played; it is never played on low-end devices
 *
 * **/
@Composable
fun PreviewView(product: ProductModel, width: Int, isActive: Boolean, isCard: Boolean, allowVideo : Boolean = true) {
    val context = LocalContext.current
    // Video is allowed only when allowVideo is true and the device is not flagged low-end, so
    // allowVideo true on a low-end device still gives false.
    val showPreviewVideo = if(!allowVideo) false else !LocalLowEndDeviceState.current
    val showVideoPreview = remember { mutableStateOf(false) }
    val showImage = remember { mutableStateOf(true) }
    // Receives the placed height in pixels of the header image, which sets the height of the
    // tablet video box so the video and the image match.
    val containerWidth = remember { mutableIntStateOf(0) }
    // Set only from the image loader's callback, and true exactly while the last reported status
    // was SUCCESS.
    val isImageLoaded = remember { mutableStateOf(false) }

    // Keyed on both values, so any change cancels a pending delay; if the view turns inactive two
    // seconds after loading, the flag never becomes true.
    LaunchedEffect(isActive, isImageLoaded.value) {
        // Resets to image-only whenever either condition fails, including when a later load status
        // other than SUCCESS arrives.
        if (!isActive || !isImageLoaded.value) {
            showVideoPreview.value = false
            showImage.value = true
            return@LaunchedEffect
        }

            delay(IMAGE_TO_VIDEO_WAIT_DURATION_MS) // showing thumbnail for 3 sec before showing the video frame
            showVideoPreview.value = true
    }

    val localDeviceInfo = LocalDeviceInfo.current
    val isPhone = localDeviceInfo.isPhoneDevice
    val isTablet = localDeviceInfo.isTabletDevice
    val animationSpec = tween<Float>(
        durationMillis = PREVIEW_ANIMATION_DURATION_MS,
        easing = LinearOutSlowInEasing,
        delayMillis = 0,
    )
    // When false, no player is composed, so showImage stays true and only the image is shown.
    if (showPreviewVideo) {
        val previewVideourl = product.previewVideoURL
        if (previewVideourl != null) {
            // Tablets get full width and the image height converted to dp; phones and big screens
            // fill the parent; the null tv and hOs entries fall back to a plain Modifier below.
            val videoCardModifier =
                Value.instance.forDevice(
                    mobile = Modifier.fillMaxSize(),
                    tablet = Modifier.fillMaxWidth().height(with(LocalDensity.current) { containerWidth.intValue.toDp() }),
                    tvBigScreen = Modifier.fillMaxSize(),
                    tv = null,
                    hOs = null
                )
            Box(videoCardModifier ?: Modifier, contentAlignment = Alignment.TopStart) {
                // This callback is the only place where showImage changes: a true state hides the
                // image, and a false one brings it back.
                PreviewPlayer(
                    modifier = Modifier
                        .fillMaxSize()
                        .clipToBounds(),
                    videoUrl = previewVideourl,
                    muted = showVideoPreview.value,
                    overlay = isPhone,
                    onStateChange = {
                        showImage.value = !it
                    }
                )
            }
        }
    }

    AnimatedVisibility(
        visible = showImage.value,
        enter = fadeIn(animationSpec),
        exit = fadeOut(animationSpec),
    ) {
        // The first choice uses the device's real tablet flag; if it yields null, the branch below
        // retries with the flag forced true.
        val imageUrl: String? = product.headerCardUrl(width, context, isTablet)
        // The image's semantics are cleared and it is hidden from accessibility services.
        Box(modifier = Modifier.fillMaxSize().clearAndSetSemantics { hideFromAccessibility() }, contentAlignment = Alignment.TopStart) {
            if (imageUrl != null) {
                val imageCardModifier = Modifier
                    .fillMaxWidth(width.toFloat())
                    .align(Alignment.TopStart)
                    .onPlaced {
                        // Records the height, not the width, and the tablet video box reuses it.
                        containerWidth.intValue = it.size.height
                    }
                // FillWidth on mobile, tablet and big screens; tv and hOs get null and fall back
                // to Crop.
                val imageCardScale: ContentScale? = Value.instance.forDevice<ContentScale?>(
                    mobile = ContentScale.FillWidth,
                    tablet = ContentScale.FillWidth,
                    tvBigScreen = ContentScale.FillWidth,
                    tv = null,
                    hOs = null
                )
                // Crossfades, and shimmers when isCard is set; its load status feeds
                // isImageLoaded, which gates the video timer.
                CommonImageView(
                    modifier = imageCardModifier,
                    model = imageUrl,
                    scale = imageCardScale ?: ContentScale.Crop,
                    shimmer = isCard,
                    crossfade = true,
                    onLoading = { isImageLoaded.value = it == ImageLoadingStatus.SUCCESS },
                    onSuccess = { }
                )
            } else {
                // If this fallback is also null, nothing is drawn, isImageLoaded stays false, and
                // the video timer never starts.
                val coverImageUrl: String? = product.headerCardUrl(width, context, true)
                if (coverImageUrl != null) {
                    val imageCardModifier = Modifier
                        .fillMaxSize()
                        .onPlaced {
                            containerWidth.intValue = it.size.height
                        }
                    val imageCardScale: ContentScale? = Value.instance.forDevice<ContentScale?>(
                        mobile = ContentScale.Crop,
                        tablet = ContentScale.Crop,
                        tvBigScreen = ContentScale.Crop,
                        tv = null,
                        hOs = null
                    )
                    // Unlike the primary image, this one does not crossfade, but it reports its
                    // load status the same way.
                    CommonImageView(
                        modifier = imageCardModifier,
                        model = coverImageUrl,
                        scale = imageCardScale ?: ContentScale.Crop,
                        shimmer = isCard,
                        onLoading = { isImageLoaded.value = it == ImageLoadingStatus.SUCCESS },
                        onSuccess = { }
                    )
                }
            }
        }
    }
}
