/*
 * Renders a video preview for a URL inside an animated show/hide container, drawing an ExoPlayer
 * held in composition state onto a texture-view PlayerSurface. Player setup is handed to an effect
 * object that receives the shared states for visibility, the player and a recreation counter, and
 * this composable only reads those states back. Once a player exists, coroutine effects apply the
 * volume and track playback, reporting true to onStateChange only for a STARTED event. Bumping the
 * recreation counter rebuilds the surface subtree with a fresh readiness flag that drives its
 * alpha.
 */
package com.dorrilix.player.views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.ui.compose.PlayerSurface
import androidx.media3.ui.compose.SURFACE_TYPE_TEXTURE_VIEW
import androidx.media3.ui.compose.modifiers.resizeWithContentScale
import androidx.media3.ui.compose.state.PresentationState
import androidx.media3.ui.compose.state.rememberPresentationState
import unnamed.ConsentPreferencesAction
import unnamed.PlaybackEvent
import unnamed.PlayerSetupEffect
import unnamed.PlayerVolumeEffect
import unnamed.PreviewPlaybackTracker
import unnamed.previewFrameAlpha
import unnamed.previewFrameEffect

@Composable
fun PreviewPlayer(
    modifier: Modifier? = Modifier,
    videoUrl: String,
    muted: Boolean,
    enter : EnterTransition = fadeIn(),
    exit : ExitTransition = fadeOut(),
    overlay : Boolean,
    volume: Float = 0f,
    onClick : () -> Unit = {},
    onStateChange : (Boolean) -> Unit)
{
    val context = LocalContext.current
    val latestOnStateChange = rememberUpdatedState(onStateChange)
    val latestOnClick = rememberUpdatedState(onClick)
    // Wrapped in updated state so the long-running tracker always calls the current onStateChange;
    // every event other than STARTED is reported as false.
    val latestOnPlaybackEvent = rememberUpdatedState { event: PlaybackEvent -> onStateChange(event == PlaybackEvent.STARTED) }
    val isVisible = remember { mutableStateOf(false) }
    val exoPlayer = remember { mutableStateOf<ExoPlayer?>(null) }
    val playerRecreationKey = remember { mutableIntStateOf(0) }
    // A plain array is not observable, so writing into it never triggers recomposition, unlike the
    // exoPlayer state.
    val playerStorage = remember { arrayOfNulls<ExoPlayer>(1) } // Single element storage
    val consentPreferencesAction = remember(context) {
        ConsentPreferencesAction(context)
    }
    // The action object is passed as the effect body; keyed on Unit, it runs once when this
    // composable enters composition and is disposed when it leaves.
    DisposableEffect(Unit, consentPreferencesAction)
    // Any key change here yields a new effect object, and because that object is itself a key
    // below, a volume change also restarts setup.
    val onPlayerSetupEffect = remember(muted, latestOnStateChange, latestOnClick, context, volume, videoUrl, playerStorage) {
        PlayerSetupEffect(
            muted,
            context,
            playerStorage,
            isVisible,
            latestOnStateChange,
            latestOnClick,
            volume,
            videoUrl,
            playerRecreationKey,
            exoPlayer
        )
    }

    // Disposal of the previous effect runs before the new one starts whenever muted, videoUrl or
    // the effect object changes.
    DisposableEffect(muted, videoUrl, onPlayerSetupEffect)
    // Reading the value here subscribes this composable, so replacing the player recomposes and
    // restarts every effect keyed on it.
    val nullExoPlayerObject = exoPlayer.value

    val presentationState: PresentationState =
        rememberPresentationState(nullExoPlayerObject)
    val videoSize = remember { mutableStateOf<Size?>(null) }

    // Only non-null sizes are copied, so the last known size survives while a new player has not
    // reported one yet.
    presentationState.videoSizeDp?.let { size ->
        videoSize.value = size
    }

    // Restarts on a new player or volume, so a volume change alone is reapplied to the existing
    // player.
    LaunchedEffect(nullExoPlayerObject, volume) {
        PlayerVolumeEffect(nullExoPlayerObject, volume)
    }

    LaunchedEffect(nullExoPlayerObject) {
        PreviewPlaybackTracker(
            player = nullExoPlayerObject,
            playingState = isVisible,
            listener = latestOnPlaybackEvent
        )(this)
    }

    AnimatedVisibility(
        visible = isVisible.value,
        enter = enter,
        exit = exit,
    ) {
        // Incrementing the counter discards everything remembered inside, so isFullyReadyToDisplay
        // starts again at false.
        key(playerRecreationKey.intValue) {
            val isFullyReadyToDisplay = remember { mutableStateOf(false) }
            val contentLambda = remember(nullExoPlayerObject) {
                previewFrameEffect(nullExoPlayerObject, isFullyReadyToDisplay)
            }
            DisposableEffect(nullExoPlayerObject, contentLambda)
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null modifier falls back to the empty Modifier.
                Box(
                    modifier = (modifier ?: Modifier)
                        .fillMaxWidth()
                        .clipToBounds(),
                    contentAlignment = Alignment.TopStart
                ) {
                    PlayerSurface(
                        player = nullExoPlayerObject,
                        modifier = Modifier
                            .resizeWithContentScale(
                                if (!overlay) ContentScale.Crop else ContentScale.FillBounds,
                                videoSize.value
                            ).graphicsLayer(previewFrameAlpha(isFullyReadyToDisplay)),
                        surfaceType = SURFACE_TYPE_TEXTURE_VIEW
                    )
                }
            }
        }
    }
}

/** Shows or hides the preview. */
fun MutableState<Boolean>.setVisibleState(visible: Boolean) {
    // Assigning through the state object notifies every composition reading it, so readers
    // recompose with the new value.
    value = visible
}
