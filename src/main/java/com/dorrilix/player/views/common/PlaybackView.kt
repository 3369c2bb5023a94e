/*
 * Hosts the player screen in one composable. It gets a Hilt view model scoped to the current
 * ViewModelStoreOwner, turns its flows into Compose state with lifecycle-aware collection, and
 * wraps its actions in remembered lambdas. Those values, plus local state for the content lock and
 * the corner bug's look, go in a fixed positional order to the form factor provider's
 * PlaybackLayout, which draws the screen. Key events reach the same callbacks through a modifier.
 * An accessibility effect and a composition local share one focus target.
 */
package com.dorrilix.player.views.common

import android.graphics.Rect
import android.util.Size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.dorrilix.player.extension.playerKeyEventHandler
import com.dorrilix.player.views.accessibility.PlayerAccessibilityFocusEffect
import com.dorrilix.player.views.accessibility.localPlayerFocusTarget
import com.dorrilix.player.views.accessibility.rememberPlayerFocusTarget

import kotlinx.coroutines.delay
import unnamed.PlaybackLayoutState
import unnamed.PlaybackStatus
import unnamed.PopupType
import unnamed.ThemeMode
import unnamed.toBadgeSet

@Composable
fun PlaybackView(
    onBack: () -> Unit,
    onSettingsOpened: () -> Unit,
    onExitVideoParentalOverride: () -> Unit,
    interactiveGraphics: (Rect, Size) -> Unit,
) {
    // Throws at once when no owner is in composition. For a given owner, hiltViewModel returns the
    // same PlayerViewModel on every recomposition.
    val owner = LocalViewModelStoreOwner.current ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val viewModel = hiltViewModel<PlayerViewModel>(owner)

    val player = viewModel.playerController
    val handler = viewModel.playerActionHandler
    val eventHandler = viewModel.playerEventHandler
    // Remembered, so one focus target lives for the whole composition. It is shared with the
    // accessibility effect, the composition local and the layout's focus requester.
    val focusTarget = rememberPlayerFocusTarget()
    val activeFormFactor = viewModel.playerFormFactorProvider

    // The layout sets this through the lambda it receives, and the key handler reads it as its
    // enabled flag.
    var isContentLocked by remember { mutableStateOf(false) }
    // rememberSaveable keeps the corner bug's theme mode across activity recreation, while
    // isContentLocked above resets to false.
    var cornerBugThemeMode by rememberSaveable { mutableStateOf<PlaybackLayoutState?>(ThemeMode.COLORFUL) }
    // Only the layout's corner bug callback writes this, and each change restarts the theme mode
    // effect below.
    var isCornerBugShown by remember { mutableStateOf(false) }

    val playerState by viewModel.playbackState.collectAsStateWithLifecycle()
    // Unlike the values around it, this is read directly rather than collected from a flow.
    val videoMetadata = viewModel.listOfPlayerModel.items.toBadgeSet()
    val videoType by viewModel.videoType.collectAsStateWithLifecycle()

    // Needs an explicit initial value, unlike the other collections, so the info starts hidden
    // until the flow emits.
    val showInfo by viewModel.isInfoVisible.collectAsStateWithLifecycle(initialValue = false)
    val showControls by viewModel.canShowPlayerControls.collectAsStateWithLifecycle()
    val showCrownBug by viewModel.showCornerBug.collectAsStateWithLifecycle()
    val isVideoStarted by viewModel.isVideoStarted.collectAsStateWithLifecycle()
    val aspectRatioModel by viewModel.videoSizeModel.collectAsStateWithLifecycle()
    val isGraphicsActive by eventHandler.interactiveGraphics.collectAsStateWithLifecycle()
    val isInPipMode by viewModel.enteringPipMode.collectAsStateWithLifecycle()
    // The step of the seek keys.
    val currentInterval = 10_000L

    // Remembering the callbacks keeps their identity stable across recompositions, so the layout
    // can skip recomposing when nothing else changed.
    // Each callback goes to the layout's slot of the same position below; the layouts give each
    // slot its control (skip forward and back, Up Next, jump to live, play/pause...).
    val onSeekForward = remember(viewModel) {
        { viewModel.seekForward() }
    }
    val onSeekBackward = remember(viewModel) {
        { viewModel.seekBackward() }
    }
    // The position the layout passes is ignored, and only the completion is reported.
    val onSeekingCompleted = remember(viewModel) {
        { _: Long -> viewModel.onSeekingCompleted() }
    }

    val onTogglePlayback = remember(handler) {
        { handler.togglePlayback() }
    }
    val onPlay = remember(player) {
        { player.play() }
    }
    val onPause = remember(player) {
        { player.pause() }
    }
    val onResetSurface = remember(player) {
        { player.resetSurface() }
    }
    val onShowSettings = remember(handler) {
        // As a method reference, the layout gets the handler's function itself, and it fills two
        // of the layout's slots.
        handler::onShowSettings
    }
    val onUpNextClick = remember(viewModel) {
        { viewModel.onUpNextClick() }
    }
    val onUpNextDismissed = remember(viewModel) {
        { viewModel.onUpNextDismissed() }
    }
    val onClickLive = remember(viewModel) {
        { viewModel.onClickLive() }
    }
    val onControlsVisibilityChange = remember(eventHandler) {
        eventHandler::onPlayerControllerTouch
    }

    // Also keyed on onExitVideoParentalOverride, so a new parent callback gives a new lambda
    // instead of keeping the old one. The view model receives two actions: one reports the
    // controls as hidden, the other is the parent's exit callback.
    val onBackPress = remember(viewModel, eventHandler, onExitVideoParentalOverride) {
        { viewModel.hideControlsOrClosePlayer({ eventHandler.onPlayerControllerTouch(false) }, onExitVideoParentalOverride) }
    }

    // Because currentInterval is a constant, only a new view model renews this lambda. Each press
    // passes 10_000 ms, which is 10 s.
    val onJumpBackward = remember(viewModel, currentInterval) {
        { viewModel.rewind(currentInterval) }
    }
    val onJumpForward = remember(viewModel, currentInterval) {
        { viewModel.fastForward(currentInterval) }
    }
    val onShowControls = remember(eventHandler) {
        { eventHandler.onPlayerControllerTouch(true) }
    }

    // A shown corner bug starts colourful, turns monochromatic after 6 s (when its brand has such an
    // icon) and translucent 3 s later.
    LaunchedEffect(isCornerBugShown) {
        // Hiding sets the mode back to colourful, so the next showing runs the full sequence
        // again.
        if (!isCornerBugShown) {
            cornerBugThemeMode = ThemeMode.COLORFUL
            return@LaunchedEffect
        }
        // If the effect starts while the mode is already monochromatic, it skips the 6 s wait and
        // goes to the 3 s step. If the mode is already translucent, nothing changes. Changing
        // isCornerBugShown cancels any pending delay, so hiding midway stops the next mode from
        // being set.
        if (cornerBugThemeMode == ThemeMode.COLORFUL) delay(6_000L)
        if (cornerBugThemeMode != ThemeMode.TRANSLUCENT) {
            cornerBugThemeMode = ThemeMode.MONOCHROMATIC
            delay(3_000L)
            cornerBugThemeMode = ThemeMode.TRANSLUCENT
        }
    }

    // The seek keys use the fixed-step jumps, not the layout's seek callbacks.
    val keyHandler = Modifier.playerKeyEventHandler(
        controlsState = videoType,
        enabled = isContentLocked,
        onControlsVisibilityChange = onControlsVisibilityChange,
        onPlayPause = onTogglePlayback,
        onBack = onBackPress,
        onPlay = onPlay,
        onPause = onPause,
        onNext = onUpNextClick,
        onPrevious = onResetSurface,
        onSeekForward = onJumpForward,
        onSeekBackward = onJumpBackward,
        onStop = onExitVideoParentalOverride,
    )

    // Buffering is reported only when the state is exactly PlaybackStatus.BUFFERING.
    PlayerAccessibilityFocusEffect(
        playPauseFocusDelayer = focusTarget,
        isBuffering = playerState == PlaybackStatus.BUFFERING,
        controlsShown = showControls,
        isOverlayActive = isVideoStarted,
        overlayHidden = isGraphicsActive,
    )

    // Anything inside the layout can read the same focus target through localPlayerFocusTarget.
    CompositionLocalProvider(
        localPlayerFocusTarget provides focusTarget,
    ) {

        // The arguments are positional, so their order must match the PlaybackLayout signature.
        // Swapping two of the same type still compiles but wires the wrong control. The two inline
        // lambdas let the layout write the corner bug and lock state held here.
        activeFormFactor.PlaybackLayout(
            keyHandler,
            isVideoStarted,
            videoType,
            showInfo,
            aspectRatioModel,
            isInPipMode,
            videoMetadata,
            showCrownBug,
            cornerBugThemeMode,
            playerState,
            showControls,
            { isCornerBugShown = it },
            onResetSurface,
            onShowSettings,
            onUpNextClick,
            onUpNextDismissed,
            onClickLive,
            onControlsVisibilityChange,
            { isContentLocked = it },
            isGraphicsActive,
            onSeekForward,
            onSeekBackward,
            onTogglePlayback,
            onBack,
            onSeekingCompleted,
            onShowSettings,
            onExitVideoParentalOverride,
            interactiveGraphics,
            onSettingsOpened,
            onShowControls,
            focusTarget.focusRequester,
        )
    }
}
