/*
 * Composes a video player screen: a playback surface from the view model's form factor provider,
 * with subtitle and ad-control overlays stacked above it. The surface reports its pixel size
 * through a callback, and that size, converted to Dp, sets the size of each overlay. Subtitle cues
 * and the ad-playing flag come from the view model's player controller and are collected with
 * lifecycle awareness. Picture-in-picture state, tracked through activity listeners, hides
 * subtitles and is passed to the ad overlay. The host view's screen stays on while the container
 * is in composition.
 */
package com.dorrilix.player.views

import android.content.Context
import android.content.ContextWrapper
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.activity.ComponentActivity as BaseActivity
import androidx.core.app.PictureInPictureModeChangedInfo
import androidx.core.util.Consumer
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.media3.common.Player
import com.dorrilix.player.views.common.PlayerViewModel
import java.util.Collections
import unnamed.DeviceFeatures
import unnamed.FrameHolder
import androidx.media3.common.text.Cue as SubtitleCue
import androidx.media3.ui.CaptionStyleCompat as SubtitleStyle
import androidx.media3.ui.SubtitleView as SubtitleFrame

/**
 * Renders the playback surface and, on top of it, subtitles and ad controls sized to the
 * reported surface size.
 */
@Composable
fun PlayerViewContainer(
    modifier: Modifier = Modifier,
    frame: FrameHolder,
    controllerFactory: () -> Player?,
) {
    // checkNotNull throws IllegalStateException with this message when no owner is provided.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }

    val viewModel: PlayerViewModel = hiltViewModel(viewModelStoreOwner)
    val cues by viewModel.playerController.subtitleCues().collectAsStateWithLifecycle()
    val isAdPlaying by viewModel.playerController.isAdPlaying().collectAsStateWithLifecycle()
    // Called again on every recomposition of this function, and the result may be null; it goes
    // straight to the playback surface.
    val playerController = controllerFactory()
    val density = LocalDensity.current

    // Size of the playback surface as reported by the form factor provider.
    val surfaceViewLayout = remember { mutableStateOf<Pair<Dp, Dp>?>(null) }
    val isInPipMode = rememberIsInPipMode()
    val view = LocalView.current

    // Keep the screen on while the player is shown.
    DisposableEffect(Unit) {
        view.keepScreenOn = true
        onDispose {
            view.keepScreenOn = false
        }
    }

    Box(
        contentAlignment = Alignment.TopStart,
        modifier = modifier,
    ) {
        // The callback converts the reported pixel size with the current density, e.g. 1920x1080
        // px at density 2.0 becomes 960x540 dp; its second argument is ignored.
        viewModel.playerFormFactorProvider.PlaybackSurface(playerController) { size, _ ->
            surfaceViewLayout.value = with(density) { Pair(size.width.toDp(), size.height.toDp()) }
        }
        Box(
            modifier = Modifier.matchParentSize(),
            contentAlignment = Alignment.TopStart
        ) {
            // Stays null until the first size report, so neither subtitles nor ad controls appear
            // before the surface has measured.
            surfaceViewLayout.value?.let { layout ->
                val scaledVideoModifier = Modifier.size(layout.first, layout.second)
                // Subtitles are not shown in PiP mode.
                if (!isInPipMode) {
                    SubtitleView(
                        modifier = scaledVideoModifier,
                        cues = cues,
                    )
                }

                if (isAdPlaying) {
                    // Unlike subtitles, ad controls are still shown in PiP, with the PiP flag
                    // passed along.
                    AdControlsOverlay(scaledVideoModifier, isInPipMode, frame)
                }
            }
        }
    }
}

/**
 * Renders subtitle cues.
 */
@Composable
fun SubtitleView(
    modifier: Modifier,
    cues: List<SubtitleCue>,
) {
    val context = LocalContext.current

    // When the context changes, the remembered SubtitleFrame is dropped and rebuilt, so a view is
    // never reused under a different context.
    key(context) {
        val subtitleView = remember {
            SubtitleFrame(context, null).apply {
                this.setCues(Collections.emptyList()) // start without cues
                this.setStyle(SubtitleStyle.DEFAULT) // default styling
                // The text size is a fraction of the view height, e.g. 0.0533 of a 540 dp surface
                // gives about 28.8 dp.
                this.setFractionalTextSize(0.0533F)
                // At 540 dp, the 0.08 fraction leaves about 43 dp above the bottom edge.
                this.setBottomPaddingFraction(0.08F)
                this.setApplyEmbeddedStyles(true)
                this.setApplyEmbeddedFontSizes(true)

                // The cues are drawn on a canvas view inside the frame.
                this.setViewType(SubtitleFrame.VIEW_TYPE_CANVAS)
            }
        }

        // Clears the cues when this view leaves composition or is replaced, so stale text is not
        // left on the view.
        DisposableEffect(subtitleView) {
            onDispose {
                subtitleView.setCues(Collections.emptyList())
            }
        }

        // The factory hands back the remembered instance, and update pushes the latest cue list on
        // each recomposition.
        AndroidView(
            factory = {
                subtitleView
            },
            update = { view ->
                view.setCues(cues)
            },
            modifier = modifier,
        )
    }
}

/**
 * Displays the ad controls over the video.
 */
@Composable
fun AdControlsOverlay(
    modifier: Modifier,
    isInPipMode: Boolean,
    frame: FrameHolder,
) {
    // Relaunches each time the PiP flag changes, so frame always receives the current value.
    LaunchedEffect(isInPipMode) {
        frame.setPipModeInactivity(isInPipMode)
    }

    // The view is created once by frame; without an update block, later recompositions do not
    // touch it.
    AndroidView(
        factory = { context -> frame.createAdControlsView(context) },
        modifier = modifier,
    )
}

/**
 * Finds the activity that hosts this context, if any.
 */
fun Context.findActivity(): BaseActivity? {
    var context = this
    // Walks the baseContext chain and returns the first ComponentActivity; it returns null once it
    // reaches a context that is not a wrapper.
    while (context is ContextWrapper) {
        if (context is BaseActivity) return context
        context = context.baseContext
    }
    return null
}

/**
 * Determines if the view is currently in PiP mode.
 */
@Composable
fun rememberIsInPipMode(): Boolean {
    val isPipSupported = DeviceFeatures.isPipSupported()
    // Without PiP support, or without an activity, the result is always false and no listener is
    // registered.
    if (!isPipSupported) return false

    val activity = LocalContext.current.findActivity() ?: return false
    // The activity is read only for the initial value; later changes arrive through the listener
    // below.
    val pipMode = remember { mutableStateOf(activity.isInPictureInPictureMode) }

    // The listener is registered again if the activity changes, and it is removed on dispose so
    // the activity keeps no reference to this state.
    DisposableEffect(activity) {
        val observer = Consumer<PictureInPictureModeChangedInfo> { info ->
            pipMode.value = info.isInPictureInPictureMode
        }
        activity.addOnPictureInPictureModeChangedListener(observer)
        onDispose {
            activity.removeOnPictureInPictureModeChangedListener(observer)
        }
    }

    return pipMode.value
}
