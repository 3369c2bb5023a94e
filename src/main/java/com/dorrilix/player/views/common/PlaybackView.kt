package com.dorrilix.player.views.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.runtime.collectAsState
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.dorrilix.player.extension.playerKeyEventHandler
import com.dorrilix.player.views.accessibility.PlayerAccessibilityFocusEffect
import com.dorrilix.player.views.accessibility.localPlayerFocusTarget
import com.dorrilix.player.views.accessibility.rememberPlayerFocusTarget

import unnamed.AdState2
import unnamed.PlaybackLayoutState
import unnamed.PlayerConfig
import unnamed.PositionPoll

@Composable
fun PlaybackView(
    onBack: () -> Unit,
    onSettingsOpened: () -> Unit,
    onExitVideoParentalOverride: () -> Unit,
    interactiveGraphics: (String, String) -> Unit,
) {
    // Fail fast when no owner is in scope, since the view model must be scoped to a real store
    // owner to be shared.
    val owner = LocalViewModelStoreOwner.current ?: error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    val viewModel = hiltViewModel<PlayerViewModel>(owner)

    val player = viewModel.playerController
    val handler = viewModel.playerActionHandler
    val eventHandler = viewModel.playerEventHandler
    val focusTarget = rememberPlayerFocusTarget()
    val activeFormFactor = viewModel.playerFormFactorProvider

    var isContentLocked by remember { mutableStateOf(false) }
    // rememberSaveable keeps the PIN state across activity recreation, while isContentLocked above
    // resets to false.
    var parentalPin by rememberSaveable { mutableStateOf<PlaybackLayoutState?>(null) }

    val playerState by viewModel.playbackState.collectAsStateWithLifecycle()
    val videoMetadata = AdState2.toPlayerModels(viewModel.listOfPlayerModel.models)
    val playerConfig by viewModel.videoType.collectAsStateWithLifecycle()

    val showInfo by viewModel.isInfoVisible.collectAsStateWithLifecycle(initialValue = false)
    val showControls by viewModel.canShowPlayerControls.collectAsStateWithLifecycle()
    val showCrownBug by viewModel.showCornerBug.collectAsStateWithLifecycle()
    val isSeekable by viewModel.isVideoStarted.collectAsStateWithLifecycle()
    val aspectRatioModel by viewModel.videoSizeModel.collectAsStateWithLifecycle()
    val isGraphicsActive by eventHandler.interactiveGraphics.collectAsStateWithLifecycle()
    val isInPipMode by viewModel.enteringPipMode.collectAsStateWithLifecycle()
    // 10_000L applies until PositionPoll.interval first emits.
    val currentInterval by PositionPoll.interval.collectAsState(initial = 10_000L)

    // Remembering the callbacks keeps their identity stable across recompositions, so the layout
    // can skip recomposing when nothing else changed.
    val onPlayPauseToggle = remember(viewModel) {
        { viewModel.onPlayPauseToggle() }
    }
    val onSeek = remember(viewModel) {
        { viewModel.onSeek() }
    }
    val onVideoReady = remember(viewModel) {
        viewModel::onVideoReady
    }

    val onShowShortcuts = remember(handler) {
        { handler.onShowShortcuts() }
    }
    val onShowInfo = remember(handler) {
        { handler.onShowInfo() }
    }
    val onShowGraphics = remember(handler) {
        { handler.onShowGraphics() }
    }
    val onShowChapters = remember(handler) {
        { handler.onShowChapters() }
    }
    val onShowSettings = remember(handler) {
        handler::onShowSettings
    }
    val onCropModeChanged = remember(viewModel) {
        { viewModel.onCropModeChanged() }
    }
    val onSkipForward = remember(viewModel) {
        { viewModel.onSkipForward() }
    }
    val onSkipBackward = remember(viewModel) {
        { viewModel.onSkipBackward() }
    }
    val onToggleSubtitleOverlay = remember(handler) {
        handler::onToggleSubtitleOverlay
    }

    // Keyed on onExitVideoParentalOverride too, so a new caller callback replaces the captured
    // one.
    val onBackPress = remember(viewModel, handler, onExitVideoParentalOverride) {
        { viewModel.onBackPress(handler, onExitVideoParentalOverride) }
    }

    // Keyed on currentInterval so the jump lambdas are rebuilt with the new interval instead of
    // keeping the old one.
    val onJumpBackward = remember(viewModel, currentInterval) {
        { viewModel.onJumpBackward(currentInterval) }
    }
    val onJumpForward = remember(viewModel, currentInterval) {
        { viewModel.onJumpForward(currentInterval) }
    }
    val onTogglePip = remember(viewModel) {
        { viewModel.onTogglePip() }
    }
    val onOpenChapterList = remember(player) {
        { player.onOpenChapterList() }
    }

    // Key handling reads isContentLocked, which the layout updates through the setter passed to it
    // below.
    val keyHandler = Modifier.playerKeyEventHandler(
        playerConfig,
        isContentLocked,
        onToggleSubtitleOverlay,
        onJumpBackward,
        onJumpForward,
        onTogglePip,
        onShowShortcuts,
        onShowInfo,
        onShowGraphics,
        onBackPress,
        onExitVideoParentalOverride,
        onOpenChapterList,
    )

    // Buffering is reported only when the state is exactly PlayerConfig.BUFFERING.
    PlayerAccessibilityFocusEffect(
        focusTarget = focusTarget,
        isBuffering = playerState == PlayerConfig.BUFFERING,
        showControls = showControls,
        isVideoReady = isSeekable,
        isGraphicsActive = isGraphicsActive,
    )

    // Descendants read the same focus target that the accessibility effect drives.
    CompositionLocalProvider(
        localPlayerFocusTarget provides focusTarget,
    ) {

        // Arguments are positional and many share a lambda type, so a reordering here still
        // compiles but wires the wrong callback; keep this order matched to PlaybackLayout's
        // parameters.
        activeFormFactor.PlaybackLayout(
            keyHandler,
            isSeekable,
            playerConfig,
            showInfo,
            aspectRatioModel,
            isInPipMode,
            videoMetadata,
            showCrownBug,
            parentalPin,
            playerState,
            showControls,
            { parentalPin = it },
            onShowChapters,
            onShowSettings,
            onCropModeChanged,
            onSkipForward,
            onSkipBackward,
            onToggleSubtitleOverlay,
            { isContentLocked = it },
            isGraphicsActive,
            onPlayPauseToggle,
            onSeek,
            onShowShortcuts,
            onBack,
            onVideoReady,
            onShowSettings,
            onExitVideoParentalOverride,
            interactiveGraphics,
            onSettingsOpened,
            onOpenChapterList,
            focusTarget.focusRequester,
        )
    }
}
