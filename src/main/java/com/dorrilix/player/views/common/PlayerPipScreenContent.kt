package com.dorrilix.player.views.common

import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.graphics.Rect
import android.os.Build
import android.util.Size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrilix.player.extension.OnUserLeaveHintProvider
import com.dorrilix.player.extension.PipBroadcastReceiver
import com.dorrilix.player.extension.buildPictureInPictureParams
import com.dorrilix.player.views.findActivity
import com.dorrilix.player.views.rememberIsInPipMode
import unnamed.PipAction
import unnamed.PlaybackState
import unnamed.PlayerViewConfig
import unnamed.VideoType
import android.content.Context

/**
 * This composable manages the different PIP components, and is almost tied to our Android UI
 *
 * @param [playerView] the player view to display
 * @param [viewModel] view model for player
 * @param [onLifecycleStop] callback when the lifecycle OnStop is triggered
 * @param [onPictureInPictureModeChanged] callback when the picture in picture mode changes
 * @param [onEnterPictureInPictureModeRequest] callback requesting to enter into picture in picture mode
 * @param [onCrossIconClicked] callback when the cross icon is clicked
 * @param [isSmall] condition to decide if the player's layout is small or not
 * @param [onBackPressed] callback when the back button is pressed
 */
@Composable
fun PlayerPipScreenContent(
    playerView: PlayerViewConfig?,
    viewModel: PlayerViewModel,
    onLifecycleStop: () -> Unit,
    onPictureInPictureModeChanged: (Boolean) -> Unit,
    onEnterPictureInPictureModeRequest: () -> Unit,
    onCrossIconClicked: () -> Unit,
    isSmall: Boolean,
    onBackPressed: () -> Unit,
) {
    val videoTypeState: State<VideoType> = viewModel.videoType.collectAsStateWithLifecycle()
    val playerState: State<PlaybackState> = viewModel.playbackState.collectAsStateWithLifecycle()
    val isInPipMode: Boolean = rememberIsInPipMode()
    // Whether the pip was requested from the SDK pip button or from the Home button
    val fromSDKNativePip = remember { mutableStateOf(false) }
    val context = LocalContext.current
    val activity = remember(context) {
        context.findActivity()
    }
    // Bounds and size stay null until the player reports its layout, and until then no PIP params
    // can be built.
    val contentBounds = remember { mutableStateOf<Rect?>(null) }
    val videoSize = remember { mutableStateOf<Size?>(null) }

    viewModel.PipBroadcastReceiver()

    // This listener is mainly used to detect swipe pip
    LifecycleEventEffect(Lifecycle.Event.ON_STOP) {
        // ON_STOP is forwarded only while in PIP mode, so an ordinary stop outside PIP does not
        // trigger it.
        if (isInPipMode) {
            onLifecycleStop()
        }
    }

    // Without an activity there is no leave-hint handling, so leaving for Home never enters PIP
    // from here.
    if (activity == null) {
        // Do nothing
    } else {
        // Used to move our Pip when the user is on Home
        OnUserLeaveHintProvider(
            {
                // If bounds or size are still unknown, the params are null and PIP is not entered.
                createPictureInPictureParams(
                    context = activity,
                    rect = contentBounds.value,
                    size = videoSize.value,
                    playerState = videoTypeState.value,
                    playbackState = playerState.value,
                )?.let { params ->
                    activity.enterPictureInPictureMode(params)
                }
            },
            { isInPictureInPictureMode ->
                fromSDKNativePip.value = false
                // Any mode change reported here clears the SDK-button flag before it is passed on.
                onPictureInPictureModeChanged(isInPictureInPictureMode)
            }
        )
    }

    // Make sure the play/pause icon is shown depending on the current playback state
    LaunchedEffect(playerState.value, videoTypeState.value, isInPipMode) {
        (activity ?: return@LaunchedEffect).setPictureInPictureParams(
            createPictureInPictureParams(
                context = activity,
                rect = contentBounds.value,
                size = videoSize.value,
                playerState = videoTypeState.value,
                playbackState = playerState.value,
            ) ?: return@LaunchedEffect
        )
    }

    if (playerView == null) {
        // Do nothing
    } else {
        playerView.PlayerView(
            viewModel,
            { fromSDKNativePip.value = false },
            { onEnterPictureInPictureModeRequest() },
            onLifecycleStop,
            {
                // Marks this request as coming from the SDK PIP button, unlike the Home path,
                // which leaves the flag false.
                fromSDKNativePip.value = true
                onPictureInPictureModeChanged(true)
                activity?.enterPictureInPictureMode(
                    createPictureInPictureParams(
                        context = activity,
                        rect = contentBounds.value,
                        size = videoSize.value,
                        playerState = videoTypeState.value,
                        playbackState = playerState.value,
                    ) ?: return@PlayerView
                )
            },
            onCrossIconClicked,
            { boundsInWindow, size ->
                contentBounds.value = boundsInWindow
                videoSize.value = size

                // Layout changes refresh the params only outside PIP mode. While in PIP, the
                // effect keyed on playback state still refreshes them.
                if (!isInPipMode) {
                    activity?.setPictureInPictureParams(
                        createPictureInPictureParams(
                            context = activity,
                            rect = contentBounds.value,
                            size = videoSize.value,
                            playerState = videoTypeState.value,
                            playbackState = playerState.value,
                        ) ?: return@PlayerView
                    )
                }
            },
            isSmall,
            onBackPressed,
            playerView.label,
        )
    }
}

/**
 * This method is used to create picture in picture params according to the video, custom player state and playback state
 *
 * @param context the current activity context
 * @param rect the current bounds of the video frame
 * @param size the current video size
 * @param playerState the custom player state
 * @param playbackState the playerView playback state
 */
fun createPictureInPictureParams(
    context: Context,
    rect: Rect?,
    size: Size?,
    playerState: VideoType,
    playbackState: PlaybackState,
): PictureInPictureParams? {
    // Returns null until the player has reported both its bounds and its video size.
    if (rect == null || size == null) {
        return null
    }

    // Below Android 8.0 no remote actions are built.
    val remoteActions: List<RemoteAction> = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
        // Remote action is taken into account in android 8.0+
        emptyList()
    } else {
        // Every state other than PAUSED shows the pause action.
        val isPaused = playbackState == PlaybackState.PAUSED

        val playPauseAction = if (isPaused) PipAction.PLAY.toRemoteAction(context) else PipAction.PAUSE.toRemoteAction(context)

        // Rewind and forward are offered only when the video is seekable or time-shiftable.
        // Otherwise play/pause is the only action.
        if (!playerState.isSeekable() && !playerState.isTimeShiftable()) {
            listOf(playPauseAction)
        } else {
            val rewindAction = PipAction.BACKWARD.toRemoteAction(context)
            val fastForwardAction = PipAction.FORWARD.toRemoteAction(context)

            // Play/pause sits between rewind and forward in the list.
            listOf(rewindAction, playPauseAction, fastForwardAction)
        }
    }

    return buildPictureInPictureParams(
        context,
        rect,
        size,
        remoteActions,
    )
}
