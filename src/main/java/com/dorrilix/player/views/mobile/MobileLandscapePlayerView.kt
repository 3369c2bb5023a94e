/*
 * Lays out the landscape mobile player as a box that pads itself for display cutouts in full
 * screen, records its inner size, and turns taps, drags and key presses into requests to show the
 * controls. A pinch switches the video between a fitted scale and a fill scale. When the content
 * view is positioned, the video is fitted into the recorded bounds. That fitted size then sizes
 * the ad overlay, sets the fill scale and gates the corner bug. The badge, outage reminder, close
 * button and controls are layered on top depending on readiness, picture-in-picture, full screen
 * and the panel flows from PlayerViewModel.
 */
package com.dorrilix.player.views.mobile

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.graphics.toAndroidRect
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrilix.player.R
import com.dorrilix.player.easelive.ui.onPlayerZoomed
import com.dorrilix.player.extension.WindowInsetsDisplayCutoutMaxPaddingInDp
import com.dorrilix.player.views.common.AnimatedMaturityRatingBadge
import com.dorrilix.player.views.common.PlayerViewModel
import com.dorrilix.player.views.shared.NetworkOutageReminderView
import com.dorrilix.player.views.shared.PlayerCornerBugView
import rbak.theme.android.extensions.Size
import rbak.views.android.common.views.common.CommonLongPressableIconButton
import unnamed.Badges
import unnamed.PlaybackState
import unnamed.PlayerMediaControlUiModel
import unnamed.PlayerCallbacks
import unnamed.ThemeMode
import unnamed.VideoSize
import unnamed.toPlaybackType

/**
 * Shares three pieces of state across callbacks. The outer box writes boundaryWidth and
 * boundaryHeight, the content positioning writes renderedVideoSize from them, and fillScale is
 * derived from both. The fitted size is only right once the outer box has been measured before the
 * content is positioned.
 */
@Composable
fun MobileLandscapePlayerView(
    modifier: Modifier = Modifier,
    isInitialLoading: MutableState<Boolean>,
    contentView: @Composable (Modifier) -> Unit,
    adOverlayView: @Composable (Modifier) -> Unit,
    isAdLoaded: Boolean,
    shouldShowOverlays: Boolean,
    playerCallbacks: PlayerCallbacks,
    badges: Badges,
    videoSize: VideoSize,
    isLocked: Boolean,
    playbackState: PlaybackState,
    themeMode: ThemeMode?,
    areControlsVisible: Boolean,
    toggleControlVisibility: (Boolean) -> Unit,
    isInPipMode: Boolean,
    onLiveEventInfoClick: () -> Unit,
    onOptionsInfoClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onRetry: () -> Unit,
    onPlayPauseClick: (Long) -> Unit,
    onDisplayNextEpisode: () -> Unit,
    onSeekToClick: (PlayerMediaControlUiModel, Int) -> Unit,
    onControlFocused: () -> Unit,
    onDisplayPreviousEpisode: () -> Unit,
    onControlsVisibilityChange: (Boolean) -> Unit,
    onZoomClick: (Boolean) -> Unit,
    onVideoBoundsChanged: (android.graphics.Rect, android.util.Size) -> Unit,
    onSubtitleClick: () -> Unit,
    onClosePlayerClick: () -> Unit,
    isPlayerFocusRequester: FocusRequester,
) {
    val density = LocalDensity.current
    // One spec, 500 ms with a 100 ms delay, is shared by the maturity badge and the control fade,
    // so the two animate together.
    val animationSpec = tween<Float>(durationMillis = 500, delayMillis = 100)
    val viewModel: PlayerViewModel = hiltViewModel()
    // Starting online keeps the outage reminder hidden until the flow first emits, and both panels
    // start hidden.
    val isOnline by viewModel.isOnline.collectAsStateWithLifecycle(initialValue = true)
    val isInfoVisible by viewModel.isInfoVisible.collectAsStateWithLifecycle(initialValue = false)
    val isOptionVisible by viewModel.isOptionVisible.collectAsStateWithLifecycle(initialValue = false)

    // The player is hidden from accessibility while the info or option panel is shown
    val semanticsModifier = if (isInfoVisible || isOptionVisible) {
        Modifier.clearAndSetSemantics { }
    } else {
        Modifier
    }

    // In full screen the content is inset by the largest cutout padding, and otherwise by zero.
    // The change animates over 300 ms.
    val horizontalPadding = if (playerCallbacks.getIsFullScreen()) {
        WindowInsetsDisplayCutoutMaxPaddingInDp()
    } else {
        Size.zero().value
    }
    val animatedHorizontalPadding by animateDpAsState(
        targetValue = horizontalPadding,
        animationSpec = tween(durationMillis = 300, easing = FastOutSlowInEasing),
        label = "Ad horizontal padding animation",
    )
    // Holds either 1f (fitted) or the current fill scale set by a pinch.
    var zoomScale by remember { mutableFloatStateOf(1f) }
    var boundaryWidth by remember { mutableIntStateOf(0) }
    var boundaryHeight by remember { mutableIntStateOf(0) }
    var renderedVideoSize by remember { mutableStateOf(VideoSize(0, 0)) }
    // Only the width is checked here, and it decides whether the zoom scale is applied to the
    // content at all.
    val hasVideoSize = videoSize.width > 0f
    // Scale that makes the rendered video fill the player bounds
    val fillScale = remember(boundaryWidth, boundaryHeight, renderedVideoSize.width, renderedVideoSize.height) {
        derivedStateOf {
            maxOf(
                boundaryWidth.toFloat() / renderedVideoSize.width,
                boundaryHeight.toFloat() / renderedVideoSize.height,
            )
        }
    }
    // A pinch before the rendered size is known divides by zero in fillScale, giving Infinity or
    // NaN. Any non-finite target is mapped to 1f so the scale animation never receives it.
    val animatedScale by animateFloatAsState(
        targetValue = if (zoomScale.isFinite()) zoomScale else 1f,
        animationSpec = tween(durationMillis = 300, easing = FastOutSlowInEasing),
        label = "scale animation",
    )

    // Keyed on Unit, so this runs once per entry into composition. isInitialLoading is read only
    // at that moment.
    LaunchedEffect(Unit) {
        if (isInitialLoading.value) {
            onControlsVisibilityChange(true)
        }
    }

    // All three conditions must hold. The same flag drives both the control fade and the badge
    // animation.
    val showControls = areControlsVisible && playerCallbacks.isPlayerReady() && shouldShowOverlays

    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = animatedHorizontalPadding)
            .onGloballyPositioned { coordinates ->
                boundaryWidth = coordinates.size.width
                boundaryHeight = coordinates.size.height
            }
            .onKeyEvent {
                if (!isInfoVisible && !isOptionVisible) {
                    onControlsVisibilityChange(true)
                }
                false
            }
            .then(
                if (!isAdLoaded) {
                    Modifier
                        .pointerInput(Unit) {
                            detectTapGestures(onTap = { onControlsVisibilityChange(true) })
                        }
                        .pointerInput(Unit) {
                            detectDragGestures(onDragStart = { onControlsVisibilityChange(true) }) { _, _ -> }
                        }
                        .pointerInput(Unit) {
                            // Pinch out fills the player with the video, pinch in restores it
                            detectTransformGestures { _, _, zoom, _ ->
                                zoomScale = if (zoom > 1f) fillScale.value else 1f
                            }
                        }
                } else {
                    Modifier
                }
            ),
    ) {
        Box(
            modifier = Modifier.align(Alignment.Center).then(semanticsModifier),
        ) {
            Box(
                modifier = Modifier
                    .onPlayerZoomed(false)
                    .let { zoomedModifier ->
                        if (hasVideoSize) {
                            // The scale is applied as a layer transform, so layout size and
                            // measured bounds stay unscaled while the drawing grows.
                            zoomedModifier.graphicsLayer {
                                scaleX = animatedScale
                                scaleY = animatedScale
                            }
                        } else {
                            zoomedModifier
                        }
                    },
            ) {
                contentView(
                    Modifier.onGloballyPositioned { coordinates ->
                        // Fit the video into the player bounds keeping its aspect ratio
                        if (videoSize.isValid()) {
                            val fitScale = minOf(
                                boundaryWidth.toFloat() / videoSize.width,
                                boundaryHeight.toFloat() / videoSize.height,
                            )
                            renderedVideoSize = VideoSize(
                                (videoSize.width * fitScale).toInt(),
                                (videoSize.height * fitScale).toInt(),
                            )
                        }
                        // Runs on every positioning of the content, reporting its rectangle in
                        // window coordinates and its layout size in pixels.
                        onVideoBoundsChanged(
                            coordinates.boundsInWindow().toAndroidRect(),
                            android.util.Size(coordinates.size.width, coordinates.size.height),
                        )
                    }
                )

                // The badge is composed only when overlays are allowed and the player is ready.
                // Within that, its visibility follows showControls.
                if (shouldShowOverlays && playerCallbacks.isPlayerReady()) {
                    AnimatedMaturityRatingBadge(showControls, animationSpec)
                }

                // Arguments are positional and must match CornerBugLayer's parameter order.
                // renderedVideoSize is passed so the bug waits for a valid fitted size.
                CornerBugLayer(
                    this,
                    shouldShowOverlays,
                    isInPipMode,
                    playerCallbacks,
                    renderedVideoSize,
                    isAdLoaded,
                    themeMode,
                    toggleControlVisibility,
                    isLocked,
                )
            }
        }

        // The reminder appears only while buffering without connectivity.
        if (playbackState == PlaybackState.BUFFERING && !isOnline) {
            NetworkOutageReminderView()
        }

        // The ad overlay is composed only outside picture-in-picture and only when not in full
        // screen.
        if (!isInPipMode) {
            if (!playerCallbacks.getIsFullScreen()) {
                // Once the fitted size is known, the overlay is sized to that video rectangle,
                // centred and scaled with the same animatedScale so it follows pinch zoom. Until
                // then, it covers the whole box.
                val overlayModifier = if (renderedVideoSize.isValid()) {
                    Modifier
                        .size(
                            with(density) { renderedVideoSize.width.toDp() },
                            with(density) { renderedVideoSize.height.toDp() },
                        )
                        .align(Alignment.Center)
                        .graphicsLayer {
                            scaleX = animatedScale
                            scaleY = animatedScale
                        }
                } else {
                    Modifier.matchParentSize()
                }
                adOverlayView(overlayModifier)
            }
        }

        // A long press closes the player. A plain click only calls onControlFocused.
        if (playerCallbacks.getIsFullScreen() && !isInPipMode) {
            CommonLongPressableIconButton(
                modifier = Modifier.align(Alignment.TopStart),
                iconRes = R.drawable.ic_cross_player,
                contentDescription = stringResource(R.string.accessibility_close),
                onLongClick = onClosePlayerClick,
                onClick = onControlFocused,
            )
        }

        AnimatedVisibility(
            visible = showControls,
            enter = fadeIn(animationSpec = animationSpec),
            exit = fadeOut(animationSpec = animationSpec),
        ) {
            // The hide callback is wrapped here so the control view can request hiding without
            // knowing the shared visibility callback.
            MobileLandscapePlayerControlView(
                badges,
                areControlsVisible,
                playbackState,
                playerCallbacks,
                shouldShowOverlays,
                onLiveEventInfoClick,
                onOptionsInfoClick,
                onSettingsClick,
                onDisplayNextEpisode,
                onPlayPauseClick,
                { onControlsVisibilityChange(false) },
                onSeekToClick,
                onControlFocused,
                onDisplayPreviousEpisode,
                onRetry,
                onSubtitleClick,
                onZoomClick,
                onClosePlayerClick,
                isPlayerFocusRequester,
            )
        }
    }
}

/**
 * Draws the corner bug only when overlays are allowed, the player is ready, the fitted video size
 * is valid and no ad is loaded. Its two dp sizes are 20 and 24 on mobile, and 24 and 45 on tablet.
 */
@Composable
fun CornerBugLayer(
    baseLayerScope: BoxScope,
    shouldShowCornerBug: Boolean,
    readyToDisplayUI: Boolean,
    playerCallbacks: PlayerCallbacks,
    videoSize: VideoSize,
    isAdLoaded: Boolean,
    themeMode: ThemeMode?,
    toggleControlVisibility: (Boolean) -> Unit,
    isLocked: Boolean,
) {
    if (shouldShowCornerBug && playerCallbacks.isPlayerReady() && videoSize.isValid() && !isAdLoaded) {
        val playbackType = playerCallbacks.toPlaybackType()
        baseLayerScope.PlayerCornerBugView(
            isLocked,
            playbackType,
            readyToDisplayUI,
            Size.forDevice(mobile = 20, tablet = 24).dp,
            Size.forDevice(mobile = 24, tablet = 45).dp,
            themeMode,
            toggleControlVisibility,
        )
    }
}
