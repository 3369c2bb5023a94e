/*
 * Chooses one of three player layouts (TV, mobile landscape or mobile portrait) from the
 * configured player type and the device orientation, and hands each one the same view models,
 * state lambdas and callbacks. Several pieces of state are shared across the layouts. A hover flag
 * is written through the layouts' hover callback and read by the key handler, and a saveable flag
 * is passed to every layout as a getter and setter pair. The code also watches playback for the
 * end of a buffering spell, then moves focus back to the player and can announce it to
 * accessibility services. Mobile layouts also get a semantics node that toggles the controls on
 * click.
 */
package com.dorrilix.player.views.common

import android.content.Context
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.focusable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.semantics
import com.dorrilix.player.R
import com.dorrilix.player.extension.playerKeyEventHandler
import com.dorrilix.player.models.shared.PlayerCornerBugPaddingUiModel
import com.dorrilix.player.views.mobile.MobileLandscapePlayerView
import com.dorrilix.player.views.mobile.MobilePortraitPlayerView
import com.dorrilix.player.views.tv.TvPlayerView
import kotlinx.coroutines.launch
import rbak.platform.extensions.getDeviceOrientation
import unnamed.AnimatableStates
import unnamed.DeviceOrientation
import unnamed.LocalPlayerType
import unnamed.PlaybackState
import unnamed.PlayerState
import unnamed.PlayerUiModelList
import unnamed.PlayerViewType
import unnamed.PortraitAnimationState
import unnamed.PortraitLayoutParams
import unnamed.PortraitPlayerCallbacks

/**
 * Most inputs arrive as lambdas rather than plain values, so each layout reads the current value
 * at the moment it invokes them; playerContent is the only optional parameter and defaults to
 * null.
 */
@Composable
fun CommonPlayerView(
    viewModels: PlayerUiModelList,
    chromeVisible: () -> Boolean,
    isFullscreen: () -> Boolean,
    controlsVisible: () -> Boolean,
    playerState: PlayerState,
    isPlayerFocused: () -> Boolean,
    playbackState: () -> PlaybackState,
    canShowVodUiLayer: () -> Boolean,
    playerContent: (@Composable (Modifier) -> Unit)? = null,
    isLoading: Boolean,
    onBackClick: () -> Unit,
    canNavigateToNextVod: () -> Boolean,
    canNavigateToPrevVod: () -> Boolean,
    isAirPlaySupported: () -> Boolean,
    onDpadLeft: () -> Unit,
    onDpadRight: () -> Unit,
    onDpadCenter: () -> Unit,
    onAudioSelected: (Int) -> Unit,
    onNextVodClick: () -> Unit,
    onDpadUp: () -> Unit,
    onDpadDown: () -> Unit,
    onCcClick: () -> Unit,
    onCaptionsSelected: (Int, Boolean) -> Unit,
    onQualityClick: () -> Unit,
    onAudioClick: () -> Unit,
    onCaptionsDismiss: () -> Unit,
    onIntroSkipClick: () -> Unit,
    onPlayPauseKey: () -> Unit,
    onNextEpisodeOverlayDismiss: () -> Unit,
    onVodSettingsClick: () -> Unit,
    onControlsVisibilityChange: (Boolean) -> Unit,
    onPrevVodClick: () -> Unit,
    onStreamPortalClosed: (String) -> Unit,
    onStreamSwitch: (String, Boolean) -> Unit
) {
    // This value alone picks the branch below: TV gets its own layout, and every other value goes
    // to the orientation-based mobile layouts.
    val playerType = LocalPlayerType.current.configuredPlatformPlayer

    // Held with remember, not rememberSaveable, so it resets to false when the activity is
    // recreated; the key handler gets its value as read during composition.
    val isPlayerHovered = remember { mutableStateOf(false) }

    // First model that is either null or the corner bug padding model
    val cornerBugPadding = viewModels.firstOrNull {
        // The search stops at the first null as well, so for a list such as [A, null, padding] the
        // result is null even though a padding model is present; the nullable cast lets that null
        // through.
        it == null || it is PlayerCornerBugPaddingUiModel
    } as PlayerCornerBugPaddingUiModel?

    val persistedState = rememberSaveable { mutableStateOf(false) }

    // Key event handling for the player
    val focusKeys = Modifier.playerKeyEventHandler(
                playerState, isPlayerHovered.value, onControlsVisibilityChange, onDpadLeft, onDpadRight,
                onDpadCenter, onNextVodClick, onDpadUp, onDpadDown, onPlayPauseKey, onPrevVodClick
            )

    // Focus management for buffering
    val view = LocalView.current
    // Used only to look up the AccessibilityManager once buffering ends.
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    // Only the mobile layouts receive this requester, so only they can have it attached to a node.
    val containerFocusRequester = remember { FocusRequester() }

    // Create a CoroutineScope for buffering effect
    val coroutineScope = rememberCoroutineScope()
    // Records that buffering was seen, so the focus restore runs only on a real BUFFERING-to-other
    // change and not on the first composition when playback isn't buffering.
    val wasBufferingState = remember { mutableStateOf(false) }

    // Check if currently buffering
    val isBuffering = playbackState.invoke() == PlaybackState.BUFFERING

    // The effect restarts each time isBuffering flips. For example, PLAYING→BUFFERING sets the
    // flag, and BUFFERING→PLAYING clears it and restores focus once.
    LaunchedEffect(isBuffering) {
        if (isBuffering) {
            wasBufferingState.value = true
        } else if (wasBufferingState.value) {
            // Cleared before launching so one buffering spell leads to exactly one focus restore.
            wasBufferingState.value = false
            // The safe cast yields null if the service can't be cast, and then the accessibility
            // check below is skipped.
            val accessibilityManager =
                context.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
            // Launched in the composition's scope rather than the effect's, so a later change of
            // isBuffering cancels the effect but not this focus work.
            coroutineScope.launch {
                // On the mobile layouts, focus is cleared first, then moved to the player
                // container. The TV layout has no attached requester, so its focus is left as is.
                if (playerType != PlayerViewType.TV) {
                    focusManager.clearFocus()
                    containerFocusRequester.requestFocus()
                }
                // The focus event is sent only while touch exploration is on, so the screen reader
                // announces the player view after buffering.
                if (accessibilityManager?.isTouchExplorationEnabled == true) {
                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
                }
            }
        }
    }

    // The literal word is passed as a format argument into the string resource and is fixed at
    // composition time, following controlsVisible.
    val a11yAction = if (controlsVisible.invoke()) "Hide" else "Show"
    val semanticContentDescription = stringResource(
            R.string.accessibility_player_screen,
            a11yAction
        )

    val keyboardFocusModifier = Modifier
        .semantics(mergeDescendants = controlsVisible.invoke()) {
            contentDescription = semanticContentDescription
            // Reads controlsVisible when the click happens and asks for the opposite; returning
            // true reports the action as handled.
            onClick {
                onControlsVisibilityChange(!controlsVisible())
                true
            }
        }
        .focusable()

    when (playerType) {
        // The TV layout gets the key handler without the click semantics and gets no container
        // focus requester.
        PlayerViewType.TV -> TvPlayerView(
            focusKeys,
            viewModels,
            isFullscreen,
            cornerBugPadding,
            { persistedState.value },
            playbackState,
            playerState,
            canShowVodUiLayer,
            controlsVisible,
            isPlayerFocused,
            canNavigateToNextVod,
            playerContent,
            { persistedState.value = it },
            onCcClick,
            onCaptionsSelected,
            onQualityClick,
            onAudioClick,
            onIntroSkipClick,
            onControlsVisibilityChange,
            { isPlayerHovered.value = it },
            onStreamPortalClosed,
            isLoading
        )

        else -> {
            // Only the current value is saved; on restore a new Animatable starts at that value,
            // so any animation that was running, and its velocity, are not carried over.
            val animatableSaver = Saver<Animatable<Float, AnimationVector1D>, Float>(
                save = { it.value },
                restore = { Animatable(it) }
            )
            // These states sit above the orientation switch, so they keep one place in the
            // composition and are restored after a rotation recreates the activity.
            val isPinned = rememberSaveable { mutableStateOf(false) }
            val listBeyondIndex = rememberSaveable { mutableFloatStateOf(0f) }
            val listBeyondOffset = rememberSaveable { mutableFloatStateOf(0f) }
            val wasListBeyond = rememberSaveable { mutableStateOf(false) }
            // Animatable copies of the portrait states, each saved through the value-only Saver
            // above.
            val pinned2 = rememberSaveable(saver = animatableSaver) { Animatable(0f) }
            val beyond2 = rememberSaveable(saver = animatableSaver) { Animatable(0f) }
            val beyondI2 = rememberSaveable(saver = animatableSaver) { Animatable(0f) }
            val beyondO2 = rememberSaveable(saver = animatableSaver) { Animatable(0f) }

            // Only LANDSCAPE and PORTRAIT draw a layout here; any other value draws nothing.
            val orientation = getDeviceOrientation()
            when (orientation) {
                DeviceOrientation.LANDSCAPE -> {
                    // Of the saveable scroll and pin states, landscape gets only wasListBeyond.
                    MobileLandscapePlayerView(
                        focusKeys.then(keyboardFocusModifier),
                        wasListBeyond,
                        isLoading,
                        canNavigateToNextVod,
                        playerState,
                        viewModels,
                        chromeVisible,
                        isFullscreen,
                        playbackState,
                        { persistedState.value },
                        cornerBugPadding,
                        playerContent,
                        controlsVisible,
                        canShowVodUiLayer,
                        { persistedState.value = it },
                        onBackClick,
                        canNavigateToPrevVod,
                        isAirPlaySupported,
                        onNextVodClick,
                        onNextEpisodeOverlayDismiss,
                        onAudioSelected,
                        onCcClick,
                        onCaptionsSelected,
                        onCaptionsDismiss,
                        onIntroSkipClick,
                        onControlsVisibilityChange,
                        { isPlayerHovered.value = it },
                        onStreamPortalClosed,
                        onStreamSwitch,
                        onVodSettingsClick,
                        onPrevVodClick,
                        containerFocusRequester
                    )
                }
                DeviceOrientation.PORTRAIT -> {
                    // The two remember blocks have no keys, so each wrapper is built once and then
                    // reused by later recompositions; the wrapped states themselves already
                    // persist.
                    MobilePortraitPlayerView(
                        focusKeys.then(keyboardFocusModifier),
                        remember { PortraitAnimationState(wasListBeyond, isPinned, listBeyondIndex, listBeyondOffset) },
                        remember { AnimatableStates(pinned2, beyond2, beyondI2, beyondO2) },
                        viewModels,
                        chromeVisible,
                        isLoading,
                        canNavigateToNextVod,
                        onBackClick,
                        controlsVisible,
                        playbackState,
                        playerState,
                        PortraitLayoutParams(
                            isFullscreen,
                            { persistedState.value },
                            cornerBugPadding,
                            canShowVodUiLayer,
                            { persistedState.value = it }
                        ),
                        playerContent,
                        PortraitPlayerCallbacks(
                            canNavigateToPrevVod,
                            isAirPlaySupported,
                            onNextVodClick,
                            onAudioSelected,
                            onCcClick,
                            onCaptionsSelected,
                            onCaptionsDismiss,
                            onIntroSkipClick,
                            onNextEpisodeOverlayDismiss,
                            onControlsVisibilityChange,
                            { isPlayerHovered.value = it },
                            onStreamPortalClosed,
                            onStreamSwitch,
                            onVodSettingsClick,
                            onPrevVodClick
                        ),
                        containerFocusRequester
                    )
                }
            }
        }
    }
}
