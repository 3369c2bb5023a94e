/*
 * Lays out the spatial home-space player as one full-size box. The video surface sits centred,
 * with the maturity badge and the corner bug layer over it, followed by the outage reminder, the
 * overlay, the close button and the fading controls. The outer box records its measured size; the
 * surface's layout callback combines that size with aspectRatio into a fitted video size, stores
 * it and reports it through onVideoSizeChanged. The overlay then uses that stored size. Online,
 * option and volume visibility are collected from the Hilt-provided PlayerViewModel, and unless
 * locked any tap or drag calls onPlay(true).
 */
package com.dorrilix.player.views.spatial

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.gestures.detectDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.pointer.pointerInput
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
import com.dorrilix.player.views.mobile.CornerBugLayer
import com.dorrilix.player.views.shared.NetworkOutageReminderView

import rbak.views.android.common.views.common.CommonLongPressableIconButton

import unnamed.IconsVisibilityData
import unnamed.PlaybackState
import unnamed.Spacing
import unnamed.SpatialPlayerLiveThemeConfig
import unnamed.SpatialPlayerState
import unnamed.VideoSize

@Composable
fun SpatialHomeSpacePlaybackLayout(
    modifier: Modifier = Modifier,
    isLocked: Boolean,
    isLandscape: Boolean,
    showControls: Boolean,
    spatialState: SpatialPlayerState,
    iconsVisibilityData: IconsVisibilityData,
    aspectRatio: VideoSize,
    isLive: Boolean,
    playerState: PlaybackState,
    spatialPlayerLiveThemeConfig: SpatialPlayerLiveThemeConfig,
    hasVideo: Boolean,
    onTap: (Boolean) -> Unit,
    isCornerBugOpened: Boolean,
    onBack: () -> Unit,
    onSettings: () -> Unit,
    onCast: () -> Unit,
    onScrub: (Float) -> Unit,
    onShare: () -> Unit,
    onLike: (Int, Int) -> Unit,
    onVol: () -> Unit,
    onResize: () -> Unit,
    onPlay: (Boolean) -> Unit,
    onInfo: (Boolean) -> Unit,
    onVideoSizeChanged: (Int, Int) -> Unit,
    onDismissSpatialPlayerLiveView: () -> Unit,
    focusRequester: FocusRequester,
    extraControlsContent: @Composable () -> Unit = {}
) {

    val density = LocalDensity.current

    val playerViewModel: PlayerViewModel = hiltViewModel()

    // Starting at true keeps the outage reminder hidden until the flow's first emission, since the
    // reminder needs isOnline to be false.
    val isOnline by playerViewModel.isOnline().collectAsStateWithLifecycle(true)
    val isOptionVisible by playerViewModel.isOptionVisible()
        .collectAsStateWithLifecycle(initialValue = false)
    val isVolumeVisible by playerViewModel.isVolumeVisible()
        .collectAsStateWithLifecycle(initialValue = false)

    // While the controls, options or volume are showing, the centred video subtree gets its
    // semantics cleared and replaced with an empty set, so accessibility services skip the
    // surface, badge and corner bug.
    val isContentReady = showControls || isOptionVisible || isVolumeVisible
    val accessibilityContentReadyModifier = if (!isContentReady) {
        Modifier
    } else {
        Modifier.clearAndSetSemantics { }
    }

    // A 500 ms tween with a 100 ms delay, shared by the maturity badge and the fade-in and
    // fade-out of the controls.
    val animationTime = 500L
    val animationDpSpec = tween<Float>(
        durationMillis = animationTime.toInt(),
        delayMillis = 100
    )

    // Horizontal padding animates over 300 ms, out to the display-cutout maximum while expanded
    // and back to zero otherwise.
    val adsPaddingValue by animateDpAsState(
        targetValue = if (spatialState.isExpanded()) {
            WindowInsetsDisplayCutoutMaxPaddingInDp()
        } else {
            Spacing.zero().value
        },
        animationSpec = tween(
            durationMillis = 300,
            easing = FastOutSlowInEasing
        ),
        label = "Ad horizontal padding animation"
    )

    //---Player-fit
    var playerHeight by remember { mutableIntStateOf(0) }
    // These hold the outer box's pixel size and stay 0 until the first layout pass.
    var playerWidth by remember { mutableIntStateOf(0) }
    // This is the fitted video size in pixels, kept across recompositions. Until it passes
    // isValid, the overlay fills the parent instead.
    var defaultVideoSize by remember { mutableStateOf(VideoSize(0, 0)) }

    // The badge and the controls share this condition: there must be video, controls must be
    // enabled and the screen must be landscape.
    val is3xxContentRatingVisible = hasVideo && spatialState.isControlsEnabled() && isLandscape
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(
                horizontal = adsPaddingValue
            )
            .onGloballyPositioned { coordinates ->
                playerHeight = coordinates.size.height
                // This callback comes after the padding modifier, so the width it records excludes
                // the animated horizontal padding.
                playerWidth = coordinates.size.width
            }
            .then(
                if (!isLocked) {
                    // When not locked, a tap or any drag both call onPlay(true); when locked, no
                    // gesture handlers are attached at all.
                    Modifier
                        .pointerInput(Unit) {
                            detectTapGestures { onPlay(true) }
                        }
                        .pointerInput(Unit) {
                            detectDragGestures { _, _ -> onPlay(true) }
                        }
                } else Modifier
            )
    ) {
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .then(accessibilityContentReadyModifier)
        ) {
            Box(modifier = Modifier.onPlayerZoomed(false)) {
                //resize video size by player height if set any video size
                playerViewModel.playerController.PlaybackSurface(Modifier.onGloballyPositioned {
                    // Fit-inside scaling picks the smaller of the two ratios. For a 1920x1080 box
                    // and a 4:3 aspect, the ratios are 1920/4=480 and 1080/3=360, so the scale is
                    // 360 and the fitted size is 1440x1080. Before the first layout the box size
                    // is 0, so the result is 0x0.
                    if (aspectRatio.isValid()) {
                        val scale = minOf(
                            playerWidth.toFloat() / aspectRatio.width,
                            playerHeight.toFloat() / aspectRatio.height
                        )
                        val fittedSize = VideoSize(
                            (aspectRatio.width * scale).toInt(),
                            (aspectRatio.height * scale).toInt()
                        )
                        // The state is written and the callback fired only when the size actually
                        // changes, because this runs on every layout pass. A 0x0 result matches
                        // the initial value and reports nothing.
                        if (fittedSize != defaultVideoSize) {
                            defaultVideoSize = fittedSize
                            onVideoSizeChanged(fittedSize.width, fittedSize.height)
                        }
                    }
                })

                // The badge is placed inside the zoom box, so it is drawn over the surface.
                if (isLandscape && spatialState.isControlsEnabled()) {
                    AnimatedMaturityRatingBadge(is3xxContentRatingVisible, animationDpSpec)
                }

                CornerBugLayer(
                    isLandscape,
                    isCornerBugOpened,
                    spatialState,
                    defaultVideoSize,
                    isLocked,
                    spatialPlayerLiveThemeConfig,
                    onTap,
                    isLive
                )
            }
        }
        // The outage reminder appears only while playback is buffering and the device is reported
        // offline.
        if (playerState == PlaybackState.BUFFERING && !isOnline) {
            NetworkOutageReminderView()
        }
        // The overlay shows only when the corner bug is closed and the player is not expanded.
        // Once the fitted size is valid, it is converted from pixels to dp and centred, so the
        // overlay matches the visible video rather than the whole box.
        if (!isCornerBugOpened && !spatialState.isExpanded()) {
            val easeLiveOverlayModifier = if (defaultVideoSize.isValid()) {
                Modifier
                    .size(
                        width = with(density) { defaultVideoSize.width.toDp() },
                        height = with(density) { defaultVideoSize.height.toDp() },
                    ).align(Alignment.Center)
            } else {
                Modifier.matchParentSize()
            }
            playerViewModel.playerController.GetEaseLiveOverlay(
                easeLiveOverlayModifier
            )
        }
        // The close button appears only in expanded mode with the corner bug closed. A click
        // dismisses the live view, and a long press calls onVol.
        if (spatialState.isExpanded() && !isCornerBugOpened) {
            CommonLongPressableIconButton(
                modifier = Modifier.align(Alignment.TopStart),
                iconRes = R.drawable.ic_cross_player,
                contentDescription = stringResource(R.string.accessibility_close),
                onClick = onDismissSpatialPlayerLiveView,
                onLongClick = onVol
            )
        }
        // The controls use the same visibility condition and animation spec as the maturity badge,
        // so both fade together.
        AnimatedVisibility(
            visible = is3xxContentRatingVisible,
            enter = fadeIn(animationDpSpec),
            exit = fadeOut(animationDpSpec),
        ) {
            // The play callback is wrapped so that it always passes true. It is remembered per
            // onPlay, so the same wrapper is reused across recompositions until onPlay changes.
            SpatialHomeSpacePlayerControlView(
                iconsVisibilityData,
                hasVideo,
                playerState,
                spatialState,
                isLandscape,
                onBack,
                onSettings,
                onCast,
                onShare,
                onScrub,
                remember(onPlay) { { onPlay(true) } },
                onLike,
                onVol,
                onResize,
                onInfo,
                onDismissSpatialPlayerLiveView,
                focusRequester,
                extraControlsContent
            )
        }
    }

}
