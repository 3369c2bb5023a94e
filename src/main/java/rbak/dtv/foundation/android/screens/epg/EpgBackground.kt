/*
 * Draws an EPG background as an image layer with a muted live preview player on top, both in one
 * Box. The preview resolves a stream id to a manifest URL through a PlayoutService taken from the
 * Hilt singleton component. It composes the player only once a non-blank URL exists. A lifecycle
 * pause or a failed canPlayEpgLivePreview check nulls the active id, which cancels resolution and
 * removes the player; resuming starts resolution again.
 */
package rbak.dtv.foundation.android.screens.epg

import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect

import com.dorrilix.player.views.PreviewPlayer

import dagger.hilt.android.EntryPointAccessors

import java.util.concurrent.CancellationException

import rbak.dtv.foundation.android.screens.epg.common.canPlayEpgLivePreview
import rbak.views.android.common.views.common.CommonImageView

import timber.log.Timber
import unnamed.DeviceTypeKey
import unnamed.PlayerState
import unnamed.isTablet

/**
 * Default crossfade length in milliseconds.
 */
private const val DEFAULT_IMAGE_CROSSFADE_DURATION_MILLIS = 700

/**
 * EPG arka planı iki katmandan oluşur:
 * - Altta görsel arka plan (görsel değiştiğinde crossfade); görsel yoksa boş kalır.
 * - Üstte canlı önizleme oynatıcısı; yaşam döngüsüne duyarlıdır ve oynatma başlayana kadar görünmez.
 */
@Composable
fun EpgBackground(
    streamId: String?,
    imageUrl: String?,
    modifier: Modifier = Modifier,
    scale: ContentScale = ContentScale.FillWidth,
    crossfadeDurationMillis: Int = DEFAULT_IMAGE_CROSSFADE_DURATION_MILLIS
) {
    // The image is declared first so the preview player draws above it.
    Box(modifier = modifier) {
        Crossfade(
            targetState = imageUrl,
            animationSpec = tween(durationMillis = crossfadeDurationMillis),
            label = "EpgBackgroundImageCrossfade"
        ) { currentUrl ->
            if (currentUrl != null) {
                CommonImageView(
                    modifier = Modifier.fillMaxSize(),
                    model = currentUrl,
                    limitSize = true,
                    scale = scale
                )
            }
        }
        EpgLivePreviewPlayer(
            streamId = streamId,
            modifier = Modifier.fillMaxSize()
        )
    }
}

@Composable
fun EpgLivePreviewPlayer(
    streamId: String?,
    modifier: Modifier = Modifier
) {
    val context = LocalContext.current
    val isTablet = DeviceTypeKey.current.isTablet()


    val canPlay = canPlayEpgLivePreview()


    // Remembered so the entry point lookup runs once per composition instance, not on every
    // recomposition.
    val playoutService = remember {
        EntryPointAccessors.fromApplication(
            context.applicationContext,
            EpgBackgroundEntryPoint::class.java
        ).playoutService()
    }

    val streamUrlState = remember { mutableStateOf<String?>(null) }

    // Starts true so a preview can begin before any ON_RESUME event arrives.
    val resumedState = remember { mutableStateOf(true) }
    LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) { resumedState.value = false }
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) { resumedState.value = true }

    // For example, with streamId "a" while paused, this is null, so the effect below clears the
    // URL and no player is composed.
    val activeStreamId = streamId?.takeIf { resumedState.value && canPlay }

    // Keyed on the active id so each new stream starts hidden until its own first frame.
    val hasPlayerFrameState = remember(activeStreamId) { mutableStateOf(false) }

    LaunchedEffect(activeStreamId) {
        // Cleared first so the previous stream's URL is not played while the new one loads.
        streamUrlState.value = null
        val streamUrl: String = activeStreamId ?: return@LaunchedEffect
        val loadedUrl: String? = try {
            playoutService.getManifestUrl(streamUrl)
        } catch (cancellationException: CancellationException) {
            throw cancellationException
        } catch (eExpected: Throwable) {
            null
        }
        // A blank URL counts as a failure, just like a thrown error.
        val resolvedUrl = loadedUrl.takeIf { !it.isNullOrBlank() }
        streamUrlState.value = resolvedUrl

        if (resolvedUrl == null) {
            Timber.w("EPG live preview: failed to resolve manifest URL for stream $streamUrl")
        }
    }

    val playerUrl: String = streamUrlState.value ?: return

    PreviewPlayer(
        modifier = modifier
            .alpha(if (hasPlayerFrameState.value) 1f else 0f)
            .clipToBounds(),
        videoUrl = playerUrl,
        muted = true,
        overlay = false,
        volume = 0f,
        onStateChange = { started: Boolean ->
            if (started) {
                // Only ever set to true, so a later false report does not hide the player again.
                hasPlayerFrameState.value = true
            }
        }
    )
}
