/*
 * Renders the full-screen video player in Compose and picks what to show from the view model's
 * view state and player state. PlayerView collects those flows and shows a spinner, the playback
 * surface or an error dialog. Back presses, error-dialog buttons, finished playback and the cast
 * retry all go through one remembered dismiss callback. The snackbar helper shares one
 * SnackbarHostState among three effects that react to Chromecast devices, PiP and connection
 * state. The geek-mode overlay draws on top when its info is present and the app is not in
 * picture-in-picture.
 */
package com.dorrilix.player.views.common

import android.graphics.Rect
import android.util.Size
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrilix.analytics.android.TrackScreenViewDynamicData
import com.dorrilix.analytics.models.AnalyticsScreenMetadataModel
import com.dorrilix.analytics.models.Event
import com.dorrilix.analytics.models.ScreenWithContentId
import com.dorrilix.player.R
import com.dorrilix.player.chromecast.view.common.CommonChromecastCastingView
import com.dorrilix.player.extension.ObserveLifecycleEvents
import com.dorrilix.player.extension.mainBackground
import com.dorrilix.player.views.GeekModeScreen
import com.dorrilix.player.views.rememberIsInPipMode
import rbak.views.android.common.views.common.CommonFullscreenDialogView
import rbak.views.android.common.views.common.CommonSpinnerView
import rbak.dtv.views.android.common.views.utils.Conditional
import timber.log.Timber
import unnamed.LocalAnalyticsApi
import unnamed.PlaybackActive
import unnamed.PlaybackEnded
import unnamed.PlaybackError
import unnamed.PlaybackFailed
import unnamed.PlaybackStarted
import unnamed.ViewState

/**
 * onPipModeChanged goes straight to PlaybackView, while isCasting and onStartCasting only reach
 * the casting view inside PlaybackAlertSnackbar.
 */
@Composable
fun PlayerView(
    playerViewViewModel: PlayerViewModel,
    onBack: () -> Unit,
    onOpenPlayer: () -> Unit,
    onClose: () -> Unit,
    onPipModeChanged: (Rect, Size) -> Unit,
    isCasting: Boolean,
    onStartCasting: () -> Unit
) {
    // Analytics reporting
    val analyticsEventSink = LocalAnalyticsApi.current
    val analyticsMetadataModel by playerViewViewModel.analyticsData.collectAsStateWithLifecycle()

    val playerScreenModifier = Modifier.testTag("Video Player").mainBackground().fillMaxSize()

    Box(modifier = playerScreenModifier) {
        // Set once playback ends, either from the Ended state or from PlaybackView's finish
        // callback. The LaunchedEffect below reacts to it by dismissing. Held in remember, so it
        // survives recomposition but starts false again if the Box leaves composition.
        var hasTransitionedToReady by remember { mutableStateOf(false) }

        // MARK: Get current playback state and observe changes
        val currentPlaybackModel by playerViewViewModel.currentModel.collectAsStateWithLifecycle()
        val viewState by playerViewViewModel.viewState.collectAsStateWithLifecycle()
        val playerStateType by playerViewViewModel.playerStateType.collectAsStateWithLifecycle()

        val context = LocalContext.current
        // Keyed on the view model and onBack, so recompositions reuse the same lambda instance and
        // it changes only when one of those inputs does. It also serves as onRetry for the
        // snackbar helper.
        val dismissCallback: () -> Unit =
            remember(playerViewViewModel, onBack) { { playerViewViewModel.dismiss(onBack) } }

        BackHandler {
            dismissCallback()
        }

        // MARK: Tracks activity lifecycle
        ObserveLifecycleEvents { }

        // MARK: Show loading spinner until media can start
        if (viewState == ViewState.Ready && playerStateType is PlaybackStarted || viewState == ViewState.Loading) {
            // && binds tighter than ||, so the spinner shows while Loading in any player state, or
            // while Ready with PlaybackStarted. For example, Ready with PlaybackActive shows no
            // spinner.
            CommonSpinnerView()
        }

        // MARK: Render views based on the player's state
        when (viewState) {
            ViewState.Loading -> {
                Timber.d("ViewState.Loading data")
            }

            ViewState.Content -> {
                // In Content, only an ended playback leaves quietly. Any other player state shows
                // the generic error dialog with no recovery suggestion.
                if (playerStateType is PlaybackEnded) {
                    hasTransitionedToReady = true
                } else {
                    currentPlaybackModel.let {
                        PlaybackErrorDialog(
                            onBack = { dismissCallback() },
                            error = null
                        )
                    }
                }
            }

            ViewState.Ready -> {
                when (playerStateType) {
                    is PlaybackActive -> {
                        // The third argument is the end-of-playback hook. It flips the flag
                        // instead of dismissing directly, so dismissal always happens in the
                        // effect below.
                        PlaybackView(
                            onOpenPlayer,
                            onClose,
                            { hasTransitionedToReady = true },
                            onPipModeChanged
                        )
                    }

                    is PlaybackEnded -> {
                        hasTransitionedToReady = true
                    }

                    is PlaybackFailed -> {
                        // The as? cast re-reads the state this branch already matched, to pull out
                        // its error for the dialog's suggestion line.
                        PlaybackErrorDialog(
                            onBack = { dismissCallback() },
                            error = (playerStateType as? PlaybackFailed)?.error
                        )
                    }

                    is PlaybackStarted -> {
                        Timber.d("Player started")
                    }
                }
            }
        }

        // Leave the player once playback has finished
        LaunchedEffect(hasTransitionedToReady) {
            // The effect launches on the first composition and on every change of the flag. This
            // guard skips the launches while it is false, so dismiss fires once per false-to-true
            // change.
            if (hasTransitionedToReady) {
                dismissCallback()
            }
        }

        // Hands the collected metadata, plus a builder that wraps it in a ScreenViewedEvent, to
        // the analytics sink taken from LocalAnalyticsApi.
        TrackScreenViewDynamicData(analyticsMetadataModel, { PlayerScreenViewedEvent(it) }, analyticsEventSink)

        Conditional(true) {
            // onRetry is the dismiss callback, so any retry triggered through this helper leaves
            // the player.
            PlaybackAlertSnackbar(
                playerViewViewModel = playerViewViewModel,
                onRetry = dismissCallback,
                isCasting = isCasting,
                onStartCasting = onStartCasting
            )
        }

        // Placed last in the Box, so it draws above the playback view, dialogs and snackbars.
        GeekModeOverlay(playerViewViewModel)
    }
}

@Composable
private fun GeekModeOverlay(viewModel: PlayerViewModel) {
    // geekModeInfo is nullable, and null means no overlay is drawn.
    val geekInfo by viewModel.playerController.geekModeInfo.collectAsStateWithLifecycle()
    val inPipMode = rememberIsInPipMode()

    // PiP is read from rememberIsInPipMode here, not from the view model's enteringPipMode flow
    // that the snackbar helper uses.
    if (!inPipMode) {
        geekInfo?.let { info ->
            GeekModeScreen(
                modifier = Modifier.fillMaxSize(),
                sources = info,
                onClose = viewModel::handleGeekModeAction
            )
        }
    }
}

/**
 * Declared on BoxScope so SnackbarHost can align itself to the bottom centre of the player's Box.
 */
@Composable
fun BoxScope.PlaybackAlertSnackbar(
    playerViewViewModel: PlayerViewModel,
    onRetry: () -> Unit,
    isCasting: Boolean,
    onStartCasting: () -> Unit
) {
    // A single host state shared by the three effects below, so all of them post to the same host.
    val snackbarHostState = remember { SnackbarHostState() }
    val cachedMediaInfo = playerViewViewModel.chromecastManager.connectedDevice.collectAsStateWithLifecycle()
    val isInPIPMode by playerViewViewModel.enteringPipMode.collectAsStateWithLifecycle()
    val castingSnackbarText =
        stringResource(R.string.error_message_player_casting_chromcast)
    // Strings are resolved in composition because stringResource is composable and cannot run
    // inside the effects. A missing device name is passed as an empty argument.
    val isConnectingSnackbarText =
        stringResource(
            R.string.chromecast_connect_device,
            cachedMediaInfo.value?.name ?: ""
        )
    val connectedSnackbarText =
        stringResource(
            R.string.chromecast_playing_on_device,
            cachedMediaInfo.value?.name ?: ""
        )
    val devices by
    playerViewViewModel.chromecastManager.devices.collectAsState()
    val connectionState by
    playerViewViewModel.chromecastManager.connectionState.collectAsState()

    // Restarts whenever the device list or the PiP flag changes, and the previous run is
    // cancelled.
    LaunchedEffect(devices, isInPIPMode) {
        playerViewViewModel.chromecastSnackbar(
            castingSnackbarText,
            connectedSnackbarText,
            devices,
            isInPIPMode,
            snackbarHostState
        )
    }

    // A separate effect keyed only on devices, so a PiP change does not restart the device
    // observer.
    LaunchedEffect(devices) {
        chromeCastDeviceObserver(
            onRetry = onRetry,
            devices = devices
        )
    }

    val chromecastIconDescription =
        stringResource(R.string.accessibility_chromecast_icon)
    // Relaunched on every connection-state change, passing the prebuilt connecting text and icon
    // description.
    LaunchedEffect(connectionState) {
        connectionSnackbar(
            isConnectingSnackbarText,
            chromecastIconDescription,
            snackbarHostState,
            connectionState
        )
    }

    SnackbarHost(
        hostState = snackbarHostState,
        modifier = Modifier.align(Alignment.BottomCenter),
        snackbar = { snackbarData -> renderSnackbar(data = snackbarData) }
    )

    // The casting entry point is hidden while the view model reports entering PiP.
    if (!isInPIPMode) {
        CommonChromecastCastingView(
            { playerViewViewModel.chromecastEntryPointDismissCallback(it) },
            isCasting,
            onStartCasting
        )
    }
}

@Composable
private fun PlaybackErrorDialog(
    onBack: () -> Unit,
    error: PlaybackError? = null
) {
    val title = stringResource(R.string.alert_playback_error_title)
    // With a suggestion "Retry", the message becomes the generic text, a newline, then "[Retry]".
    // With no error or no suggestion, only the generic text remains.
    val message = buildString {
        append(stringResource(R.string.alert_message_generic_error))

        error?.recoverySuggestion?.let { suggestion ->
            append("\n")
            append("[$suggestion]")
        }
    }
    val button = stringResource(R.string.alert_button_go_back)

    CommonFullscreenDialogView(
        title = title,
        message = message,
        primaryButtonLabel = button,
        onPrimaryClick = { onBack() }
    )
}

/** The player screen's view, named by the item's content id. */
private fun PlayerScreenViewedEvent(metadata: AnalyticsScreenMetadataModel?): Event.ScreenViewedEvent =
    Event.ScreenViewedEvent(
        object : ScreenWithContentId {
            // Falls back to the same "Video Player" name used for the test tag when metadata is
            // null or has no title.
            override val screenName: String = metadata?.title ?: "Video Player"
            override val contentId: String = metadata?.id ?: ""
        },
    )
