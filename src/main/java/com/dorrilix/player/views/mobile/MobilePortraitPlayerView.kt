/*
 * Builds the portrait mobile player: a video area that can be pinch-zoomed when the content is not
 * live, an optional full-screen loading layer, and an overlay of close, center, top utility and
 * bottom controls. MobilePortraitPlayerView owns the zoom state: the scale, the outer box's
 * measured size and the measured video size. It passes that state down to PlayerVideoSection,
 * which writes the video's measured size back through a MutableState, and to PlayerControlOverlay,
 * which sizes its controls to that same video rectangle. Each control's visibility is derived from
 * the fullscreen, casting, content-ready, dismissible, squeezed and info-panel flags. All fades
 * share one tween, and gestures and button presses are forwarded to GestureState.
 */
package com.dorrilix.player.views.mobile

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.gestures.detectVerticalDragGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.Dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dorrilix.player.R
import com.dorrilix.player.easelive.ui.EaseLiveViewModel
import com.dorrilix.player.easelive.ui.animatePortraitPlayerAlignment
import com.dorrilix.player.easelive.ui.onPlayerZoomed
import com.dorrilix.player.extension.WindowInsetsDisplayCutoutStartPaddingInDp
import com.dorrilix.player.extension.WindowInsetsDisplayCutoutTopPaddingInDp
import com.dorrilix.player.views.common.AnimatedMaturityRatingBadge
import com.dorrilix.player.views.common.PlayerViewModel
import com.dorrilix.player.views.shared.NetworkOutageReminderView
import com.dorrilix.player.views.shared.PlayerCornerBugView
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.pxToDp
import rbak.views.android.common.views.common.CommonLongPressableIconButton
import unnamed.BadgeSet
import unnamed.CornerBugState
import unnamed.GestureState
import unnamed.PlayerCallbacks
import unnamed.PlaybackStatus
import unnamed.PlayerUiModel
import unnamed.PopupType
import unnamed.SizeState
import unnamed.VideoSize
import unnamed.plusPadding
import unnamed.toPlaybackType

@Composable
fun MobilePortraitPlayerView(
    modifier: Modifier = Modifier,
    sizeState: SizeState,
    videoContent: @Composable (Modifier) -> Unit,
    loadingContent: @Composable (Modifier) -> Unit,
    badges: BadgeSet<PlayerUiModel>,
    videoSize: VideoSize,
    isLive: Boolean,
    isCasting: Boolean,
    isOnline: Boolean,
    isFullscreen: Boolean,
    playbackStatus: PlaybackStatus,
    callbacks: PlayerCallbacks,
    cornerBugState: CornerBugState,
    gestureState: GestureState,
    requester: FocusRequester,
) {
    val viewModel = hiltViewModel<PlayerViewModel>()
    // Both flows are collected only while the lifecycle is active. The initial values mean the
    // first frames assume the network is up and the info panel is closed.
    val lifecycleAwareIsOnline by viewModel.isOnline.collectAsStateWithLifecycle(initialValue = true)
    val lifecycleAwareIsInfo by viewModel.isInfoVisible
        .collectAsStateWithLifecycle(initialValue = false)
    // While the info panel is shown the player content is hidden from accessibility services
    val infoModifier = if (lifecycleAwareIsInfo) {
        Modifier.clearAndSetSemantics {}
    } else {
        Modifier
    }
    // One fade spec is remembered and shared by every AnimatedVisibility below: 500 ms with a 100
    // ms start delay.
    val animationSpec = remember { tween<Float>(durationMillis = 500, delayMillis = 100) }
    // Pinch zoom factor. It starts at 1 and is kept between 1 and maxScale by the transform
    // gesture handler.
    val scale = remember { mutableFloatStateOf(1f) }
    // Together with videoOffsetY, this holds the outer box's width and height in pixels, written
    // on every layout. Despite the names, they are container dimensions, not offsets.
    val videoOffsetX = remember { mutableIntStateOf(0) }
    val videoOffsetY = remember { mutableIntStateOf(0) }
    // Size of the rendered video in pixels. It stays 0x0 until PlayerVideoSection reports it, and
    // while it is 0x0 zoom is capped at 1.
    val playerVideoSize = remember { mutableStateOf(VideoSize(0, 0)) }
    val hasVideoSize = videoSize.hasSize()
    val isPlaying = remember { mutableStateOf(false) }

    // Runs once on first composition, copying the size-state flag. After that, only
    // onVideoPositioned changes this value, setting it to true.
    LaunchedEffect(Unit) {
        isPlaying.value = sizeState.useMeasuredSize.value
    }

    // The zoom ceiling is the larger of the container-to-video ratios, never below 1, so the video
    // can grow until it fills the container in its shorter direction. Example: a 1080x1920 box and
    // a 1080x608 video give max(1.0, 3.16, 1) ≈ 3.16. The remember keys rebuild the derived state
    // whenever any of the four sizes changes.
    val maxScale = remember(
        videoOffsetX.intValue,
        videoOffsetY.intValue,
        playerVideoSize.value.width,
        playerVideoSize.value.height,
    ) {
        derivedStateOf {
            val size = playerVideoSize.value
            if (size.hasSize()) {
                maxOf(
                    videoOffsetX.intValue.toFloat() / size.width,
                    videoOffsetY.intValue.toFloat() / size.height,
                    1f,
                )
            } else {
                1f
            }
        }
    }

    // A NaN or infinite scale becomes 0 before animating, so animateFloatAsState always gets a
    // finite target. The animated value eases toward it over 300 ms.
    val currentScale = scale.floatValue.takeIf { it.isFinite() } ?: 0f
    val animatedScale = animateFloatAsState(
        targetValue = currentScale,
        animationSpec = tween(
            durationMillis = 300,
            easing = FastOutSlowInEasing,
        ),
        label = "scale animation",
    )
    // Clears any gesture state left over when this view first enters composition.
    LaunchedEffect(Unit) { gestureState.onReset() }

    // Controls count as visible only when fullscreen, content ready and casting are all true. The
    // same flag drives the maturity badge and the bottom bar.
    val showControls = isFullscreen && callbacks.isContentReady() && isCasting
    Box(
        modifier = modifier
            .fillMaxSize()
            .semantics {}
            .onGloballyPositioned { coordinates ->
                videoOffsetX.intValue = coordinates.size.width
                videoOffsetY.intValue = coordinates.size.height
            }
            .onKeyEvent { event -> gestureState.onKeyEvent(event) }
            .then(
                if (!isLive) {
                    Modifier
                        .pointerInput(Unit) {
                            detectTapGestures(onTap = { gestureState.onTap() })
                        }
                        .pointerInput(Unit) {
                            detectVerticalDragGestures { _, dragAmount -> gestureState.onVerticalDrag(dragAmount) }
                        }
                        .pointerInput(Unit) {
                            // The scale is multiplied by the incremental zoom and then clamped.
                            // Example: 1.5 × 1.2 = 1.8, lowered to maxScale if that is smaller.
                            // Pinching below 1 snaps back to 1.
                            detectTransformGestures { _, _, zoom, _ ->
                                scale.floatValue = (scale.floatValue * zoom)
                                    .coerceAtMost(maxScale.value)
                                    .coerceAtLeast(1f)
                            }
                        }
                } else {
                    Modifier
                },
            ),
    ) {
        Box(modifier = Modifier.onPlayerZoomed(true)) {
            PlayerVideoSection(
                modifier = infoModifier,
                sizeState = sizeState,
                videoContent = videoContent,
                isControlsVisible = showControls,
                isCasting = isCasting,
                isOnline = isOnline,
                hasVideoSize = hasVideoSize,
                isLive = isLive,
                isNetworkAvailable = lifecycleAwareIsOnline,
                videoSize = videoSize,
                playerVideoSize = playerVideoSize,
                videoOffsetX = videoOffsetX.intValue,
                videoOffsetY = videoOffsetY.intValue,
                scale = scale.floatValue,
                animatedScale = animatedScale.value,
                animationSpec = animationSpec,
                callbacks = callbacks,
                playbackStatus = playbackStatus,
                cornerBugState = cornerBugState,
                gestureState = gestureState,
                onVideoPositioned = { isPlaying.value = true },
            )
        }

        // The loading layer covers everything only when offline and not dismissible. When the
        // player is dismissible and offline, the overlay shows a close button instead.
        if (!isOnline && !callbacks.isDismissible()) {
            loadingContent(Modifier.fillMaxSize())
        }

        PlayerControlOverlay(
            modifier = infoModifier,
            callbacks = callbacks,
            animationSpec = animationSpec,
            scale = scale.floatValue,
            videoSize = playerVideoSize.value,
            isControlsVisible = showControls,
            badges = badges,
            isOnline = isOnline,
            isFullscreen = isFullscreen,
            isInfo = lifecycleAwareIsInfo,
            isCasting = isCasting,
            playbackStatus = playbackStatus,
            gestureState = gestureState,
            requester = requester,
        )
    }
    // Reports the fullscreen flag as controls visibility on the first composition and again each
    // time it changes.
    LaunchedEffect(isFullscreen) {
        viewModel.onControlsVisibilityChanged(isFullscreen)
    }
}

/**
 * Stacks the overlay controls in one box. Each control is gated separately, and the close and
 * center controls are laid out over the measured video rectangle rather than the whole screen.
 */
@Composable
private fun PlayerControlOverlay(
    modifier: Modifier,
    callbacks: PlayerCallbacks,
    animationSpec: FiniteAnimationSpec<Float>,
    scale: Float,
    videoSize: VideoSize,
    isControlsVisible: Boolean,
    badges: BadgeSet<PlayerUiModel>,
    isOnline: Boolean,
    isFullscreen: Boolean,
    isInfo: Boolean,
    isCasting: Boolean,
    playbackStatus: PlaybackStatus,
    gestureState: GestureState,
    requester: FocusRequester,
) {
    val viewModel = hiltViewModel<PlayerViewModel>()
    val easeLiveVM = hiltViewModel<EaseLiveViewModel>()
    // While the EaseLive view model reports squeezed, the bottom bar is hidden, whatever
    // isControlsVisible says.
    val controlsSqueezedState = easeLiveVM.isSqueezed.collectAsStateWithLifecycle(initialValue = false)

    // Places the controls over the video area once its size is known, otherwise centers them
    @Composable
    fun BoxScope.squeezedModifier(size: VideoSize): Modifier =
        if (size.hasSize()) {
            // With a known video size, the modifier has exactly the video's size converted from
            // pixels to dp and the animated portrait alignment, so controls cover the video area.
            // Before measurement, it just centers its content.
            Modifier
                .align(animatePortraitPlayerAlignment())
                .width(size.width.pxToDp())
                .height(size.height.pxToDp())
        } else {
            Modifier
                .align(Alignment.Center)
        }

    // Start padding is 24 on both device classes, while top padding is 24 on mobile and 32 on
    // tablet. Both are handed to TopUtilityControls.
    val useVideoSizePadding = Size.forDevice(mobile = 24, tablet = 24).value
    val videoSizePadding = Size.forDevice(mobile = 24, tablet = 32).value
    Box(
        modifier = Modifier
            .onPlayerZoomed(true),
    ) {
        // The close button appears only when the player is dismissible and offline. It is inset 16
        // (mobile) or 24 (tablet) from the video area's top-start corner.
        if (callbacks.isDismissible() && !isOnline) {
            val yPadding = Size.forDevice(mobile = 16, tablet = 24).value
            val xPadding = Size.forDevice(mobile = 16, tablet = 24).value
            Box(
                modifier = squeezedModifier(videoSize)
                    .padding(start = xPadding, top = yPadding),
            ) {
                CommonLongPressableIconButton(
                    modifier = Modifier
                        .align(Alignment.TopStart),
                    iconRes = R.drawable.ic_cross_player,
                    contentDescription = stringResource(R.string.accessibility_close),
                    onLongClick = gestureState.onCloseClick,
                    onClick = { gestureState.onCloseLongClick() },
                )
            }
        }

        // The center controls require fullscreen, a dismissible player, no zoom and a closed info
        // panel, so zooming past 1 fades them out. Because scale is a remember key, the derived
        // state is recreated on every scale change.
        val visibleState = remember(isFullscreen, callbacks, scale, isInfo) {
            derivedStateOf {
                isFullscreen && callbacks.isDismissible() && scale <= 1f && !isInfo
            }
        }
        AnimatedVisibility(
            visible = visibleState.value,
            modifier = squeezedModifier(videoSize)
                .semantics {}
                .then(modifier),
            enter = fadeIn(animationSpec = animationSpec),
            exit = fadeOut(animationSpec = animationSpec),
        ) {
            MobileCenterControlView(
                PaddingValues.Absolute(bottom = Size.zero().value),
                callbacks,
                requester,
                playbackStatus,
                gestureState.onPlayPauseClick,
                gestureState.onRewindClick,
                gestureState.onForwardClick,
                { gestureState.onReplayClick() },
            )
        }

        // The row's isLive argument is fed from isCasting. The row therefore shows only when
        // fullscreen, content-ready and casting are all true.
        TopUtilityControls(
            modifier = modifier,
            isVisible = isFullscreen,
            callbacks = callbacks,
            animationSpec = animationSpec,
            isLive = isCasting,
            start = useVideoSizePadding,
            top = videoSizePadding,
            gestureState = gestureState,
        )

        // The bottom bar uses the same visibility flag as the video section, minus the squeezed
        // state. Its info toggle sets the Info popup visibility on the player view model.
        AnimatedVisibility(
            visible = isControlsVisible && !controlsSqueezedState.value,
            modifier = Modifier.semantics {},
            enter = fadeIn(animationSpec = animationSpec),
            exit = fadeOut(animationSpec = animationSpec),
        ) {
            MobilePortraitBottomControlView(
                badges,
                isFullscreen,
                isInfo,
                playbackStatus,
                isCasting,
                callbacks,
                { viewModel.setPopupVisibility(PopupType.Info, it) },
                gestureState.onSeekStarted,
                gestureState.onSeekChanged,
                gestureState.onGoLiveClick,
                gestureState.onSeek,
                { gestureState.onSettingsClick() },
                gestureState.onProgressChanged,
                gestureState.onCloseClick,
            )
        }
    }
}

/**
 * Sizes and aligns the video box, applies the zoom, reports the rendered video size, and layers
 * the maturity badge, corner bug and network reminder on top.
 */
@Composable
private fun BoxScope.PlayerVideoSection(
    modifier: Modifier = Modifier,
    sizeState: SizeState,
    videoContent: @Composable (Modifier) -> Unit,
    isControlsVisible: Boolean,
    isCasting: Boolean,
    isOnline: Boolean,
    hasVideoSize: Boolean,
    isLive: Boolean,
    isNetworkAvailable: Boolean,
    videoSize: VideoSize,
    playerVideoSize: MutableState<VideoSize>,
    videoOffsetX: Int,
    videoOffsetY: Int,
    scale: Float,
    animatedScale: Float,
    animationSpec: FiniteAnimationSpec<Float>,
    callbacks: PlayerCallbacks,
    playbackStatus: PlaybackStatus,
    cornerBugState: CornerBugState,
    gestureState: GestureState,
    onVideoPositioned: () -> Unit,
) {
    Box(
        modifier = modifier
            .align(animatePortraitPlayerAlignment())
            .then(
                if (sizeState.useMeasuredSize.value) {
                    Modifier.onGloballyPositioned { layoutCoordinates ->
                        sizeState.onVideoMeasured(layoutCoordinates.size)
                    }
                } else {
                    Modifier
                        .width(sizeState.widthPx.value.pxToDp())
                        .height(sizeState.heightPx.value.pxToDp())
                },
            ),
    ) {
        // Zoom is applied only once the incoming video has a size. Scaling in the graphics layer
        // leaves layout untouched, so the size measured below stays the unscaled size that
        // maxScale divides by.
        Box(
            modifier = if (hasVideoSize) {
                Modifier.graphicsLayer {
                    scaleX = animatedScale
                    scaleY = animatedScale
                }
            } else {
                Modifier
            },
        ) {
            // The video size is captured only while casting. Otherwise playerVideoSize stays 0x0,
            // which keeps maxScale at 1 and hides the corner bug.
            videoContent(
                if (isCasting) {
                    Modifier.onGloballyPositioned { layoutCoordinates ->
                        playerVideoSize.value = VideoSize(
                            layoutCoordinates.size.width,
                            layoutCoordinates.size.height,
                        )
                        onVideoPositioned()
                    }
                } else {
                    Modifier
                },
            )
            if (isCasting && callbacks.isContentReady()) {
                AnimatedMaturityRatingBadge(isControlsVisible, animationSpec)
            }

            // The corner bug needs casting, ready content, a measured video, no zoom and non-live
            // content, so it disappears as soon as the user zooms in.
            if (isCasting && callbacks.isContentReady() && playerVideoSize.value.hasSize() && scale <= 1f && !isLive) {
                val cornerBugRightPadding = Size.forDevice(mobile = 16, tablet = 24).dp
                val cornerBugTopPadding = Size.forDevice(mobile = 16, tablet = 24).dp
                PlayerCornerBugView(
                    cornerBugState.cornerBugIcon,
                    callbacks.toPlaybackType(),
                    isOnline,
                    cornerBugRightPadding,
                    cornerBugTopPadding,
                    cornerBugState.cornerBugTint,
                    cornerBugState.cornerBugSize,
                )
            }
        }
        // The outage reminder shows only while buffering and the view model reports no network,
        // which separates a network stall from ordinary buffering.
        if (playbackStatus == PlaybackStatus.BUFFERING && !isNetworkAvailable) {
            NetworkOutageReminderView()
        }
    }
}

/**
 * Fades the cast, info and share row in and out, padded away from any display cutout.
 */
@Composable
private fun TopUtilityControls(
    modifier: Modifier = Modifier,
    isVisible: Boolean,
    callbacks: PlayerCallbacks,
    animationSpec: FiniteAnimationSpec<Float>,
    isLive: Boolean,
    start: Dp,
    top: Dp,
    gestureState: GestureState,
) {
    AnimatedVisibility(
        visible = isVisible && callbacks.isContentReady() && isLive,
        modifier = Modifier
            .semantics {}
            .then(modifier),
        enter = fadeIn(animationSpec = animationSpec),
        exit = fadeOut(animationSpec = animationSpec),
    ) {
        // Display cutout insets are only added when the device actually has one
        val topCutout = WindowInsetsDisplayCutoutTopPaddingInDp().takeIf { it != Size.zero().value }
        // When a cutout inset exists, it is combined with the base padding through plusPadding;
        // otherwise only the base padding is used. The end and bottom edges reuse the top and
        // start values, mirroring the insets on the opposite sides.
        val startCutout = WindowInsetsDisplayCutoutStartPaddingInDp().takeIf { it != Size.zero().value }
        MobilePlayerMediaUtilityControlsView(
            Modifier
                .semantics {}
                .padding(
                    start = startCutout?.plusPadding(start) ?: start,
                    top = topCutout?.plusPadding(top) ?: top,
                    end = top,
                    bottom = start,
                ),
            gestureState.onCastClick,
            { gestureState.onInfoClick() },
            {},
            gestureState.onShareClick,
        )
    }
}
