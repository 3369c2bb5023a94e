/*
 * Hosts the player screen and connects the view model's video type, playback state and back
 * requests to navigation, lifecycle forwarding and picture-in-picture handling before handing
 * callbacks to PlayerView. The bounds that PlayerView reports are kept in remembered state and
 * read by the later PiP params builds, so those builds yield null until the first report.
 * buildPipParams chooses remote actions from the playback state and video type and passes them,
 * with the bounds, to setPipParams.
 */
package com.dorrilix.player.views.common

import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.graphics.Rect
import android.os.Build
import android.util.Size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.rememberLifecycleOwner
import com.dorrilix.player.extension.OnUserLeaveHintProvider
import com.dorrilix.player.extension.PipBroadcastReceiver
import com.dorrilix.player.extension.rememberEnterPipMode
import com.dorrilix.player.extension.setPipParams
import com.dorrilix.player.views.findActivity
import com.dorrilix.player.views.rememberIsInPipMode
import androidx.activity.ComponentActivity as HostActivity
import unnamed.PipAction
import unnamed.PlaybackState
import unnamed.PlayerNavigatorImpl
import unnamed.VideoType

@Composable
fun PlayerBaseScreen(onBack: () -> Unit) {
    val viewModel = hiltViewModel<PlayerViewModel>()

    val videoType by viewModel.videoType.collectAsStateWithLifecycle()
    val playbackState by viewModel.playbackState.collectAsStateWithLifecycle()
    val isInPipMode = rememberIsInPipMode()
    val context = LocalContext.current
    // findActivity may give null, and every PiP step below is skipped in that case.
    val activity = remember(context) { context.findActivity() }
    // Filled only by onBoundsChanged; while either value is null, buildPipParams returns null.
    val sourceRect = remember { mutableStateOf<Rect?>(null) }
    val sourceSize = remember { mutableStateOf<Size?>(null) }
    val enterPipMode = rememberEnterPipMode()
    val isInPipSupported = remember { mutableStateOf(false) }
    val lifecycleOwner = rememberLifecycleOwner()
    // The cast throws ClassCastException if the navigator is any other type.
    val shouldRequestBack by (viewModel.playerNavigator as PlayerNavigatorImpl).shouldRequestBack.collectAsStateWithLifecycle()

    // Leave the screen once the navigator asks to go back
    LaunchedEffect(shouldRequestBack) {
        // Keyed on the flag, so onBack runs when the value changes to true, not on every
        // recomposition.
        if (shouldRequestBack) onBack()
    }

    // Forward lifecycle events of the player's lifecycle owner to the view model
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event -> viewModel.onLifecycleEvent(event) }
        lifecycleOwner.lifecycle.addObserver(observer)
        // Removing the observer on dispose, or when lifecycleOwner changes, keeps an old observer
        // from feeding the view model.
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }

    // Register the PiP broadcast receiver
    PipBroadcastReceiver(viewModel)

    // Leave the player when the activity stops outside of PiP (not when the player's own screen
    // stops because it was closed: that would close one screen more)
    LifecycleEventEffect(Lifecycle.Event.ON_STOP, activity ?: LocalLifecycleOwner.current) {
        // With no activity, the effect watches the composition's lifecycle owner instead.
        if (!isInPipMode) onBack()
    }

    // Provide PiP params when the user leaves the app
    if (activity != null) {
        // The first lambda builds params from the bounds current when it runs, and the second
        // forwards its argument to the view model.
        OnUserLeaveHintProvider(
            { buildPipParams(activity, sourceRect.value, sourceSize.value, videoType, playbackState) },
            { viewModel.onEnteringPipMode(it) },
        )
    }

    // Refresh PiP params when playback state, video type or PiP mode change
    LaunchedEffect(playbackState, videoType, isInPipMode) {
        // Params are rebuilt only while in PiP, but the view model hears the PiP state on every
        // key change, including on leaving PiP.
        if (isInPipMode && activity != null) {
            buildPipParams(activity, sourceRect.value, sourceSize.value, videoType, playbackState)
        }
        viewModel.onEnteringPipMode(isInPipMode)
    }

    val playerActionCallback = {
        if (activity != null) {
            // enterPipMode gets a builder rather than built params, so the bounds are read
            // whenever the builder runs; the view model is told true even without an activity.
            enterPipMode { buildPipParams(activity, sourceRect.value, sourceSize.value, videoType, playbackState) }
        }
        viewModel.onEnteringPipMode(true)
    }

    // Sets the flag to true, and isInPipSupportedCallback1 sets it back to false; PlayerView
    // receives both along with the current value.
    val isInPipSupportedCallback = { isInPipSupported.value = true }

    // The bounds are stored first so later builds see them, and outside PiP the params are built
    // from the new values directly.
    val onBoundsChanged = { rect: Rect, size: Size ->
        sourceRect.value = rect
        sourceSize.value = size
        if (!isInPipMode && activity != null) {
            buildPipParams(activity, rect, size, videoType, playbackState)
        }
    }

    val isInPipSupportedCallback1 = { isInPipSupported.value = false }

    PlayerView(
        viewModel,
        onBack,
        playerActionCallback,
        isInPipSupportedCallback,
        onBoundsChanged,
        isInPipSupported.value,
        isInPipSupportedCallback1,
    )
}

fun buildPipParams(
    activity: HostActivity, sourceRect: Rect?, aspectRatio: Size?, videoType: VideoType,
    playbackState: PlaybackState,
): PictureInPictureParams? {
    // Both bounds and size are required; either missing gives null.
    if (sourceRect == null || aspectRatio == null) {
        return null
    }
    // Below API 26 there are no remote actions. Otherwise PAUSED maps to a PLAY action and any
    // other state to PAUSE.
    val actions = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        emptyList<RemoteAction>()
    } else {
        val playPause = if (playbackState === PlaybackState.PAUSED) {
            PipAction.PLAY.toRemoteAction(activity)
        } else {
            PipAction.PAUSE.toRemoteAction(activity)
        }

        // Seek actions are only offered when the video allows it
        if (!videoType.isSeekable() && !videoType.isRewindable()) {
            listOf(playPause)
        } else {
            listOf(
                PipAction.BACKWARD.toRemoteAction(activity),
                playPause,
                PipAction.FORWARD.toRemoteAction(activity),
            )
        }
    }

    return setPipParams(activity, sourceRect, aspectRatio, actions)
}
