/*
 * Renders the TV player screen: the playback surface with its buffering spinner, offline reminder,
 * maturity badge and corner bug, plus the Up Next card, the EaseLive overlay and the fading
 * controls. Playback state comes from PlayerViewModel flows collected as Compose state, and user
 * intent goes back out through the callbacks the caller passes in. Key presses are previewed at
 * the root box to show the overlay. The derived shouldShowTimeElapsed flag decides when the
 * controls and the badge appear, and it is also reported back to the view model. UpNextView reads
 * progress from the same view model and shows a countdown card in the bottom-right corner.
 */
package com.dorrilix.player.views.tv

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.onPlaced
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorrilix.player.easelive.ui.onPlayerZoomed
import com.dorrilix.player.views.common.AnimatedMaturityRatingBadge
import com.dorrilix.player.views.common.PlayerViewModel
import com.dorrilix.player.views.shared.NetworkOutageReminderView
import com.dorrilix.player.views.shared.PlayerCornerBugView
import com.dorrilix.player.views.shared.PlayerUpNextView
import rbak.theme.android.extensions.Size
import unnamed.BadgeSet
import unnamed.CornerBugStyle
import unnamed.PlayerCallbacks
import unnamed.PlaybackStatus
import unnamed.PlayerMediaControlUiModel
import unnamed.PlayerUiModel
import unnamed.PopupType as PlayerPopup
import unnamed.UpNextItem
import unnamed.toPlaybackType

@Composable
fun TvPlayerView(
    modifier: Modifier = Modifier,
    badges: BadgeSet<PlayerUiModel>,
    shouldShowControls: Boolean,
    cornerBugStyle: CornerBugStyle?,
    playbackStatus: PlaybackStatus,
    shouldHideButtonOverlayOnStart: Boolean,
    onHideOverlay: (Boolean) -> Unit,
    onPlaybackCompleted: () -> Unit,
    onShowAdOverlayEvent: (PlayerMediaControlUiModel, Int) -> Unit,
    onChooseUpNextItem: () -> Unit,
    dismissUpNext: () -> Unit,
    onRestartClick: () -> Unit,
    onShowOverlay: (Boolean) -> Unit,
    onHideAdOverlay: (Boolean) -> Unit,
) {

    // hiltViewModel resolves the ViewModel from the nearest ViewModelStoreOwner, so UpNextView's
    // own call gets this same instance.
    val viewModel = hiltViewModel<PlayerViewModel>()

    val videoType by viewModel.videoType.collectAsState()
    val videoStarted by viewModel.isVideoStarted.collectAsState()
    val shouldShowUpNext by viewModel.shouldShowUpNext.collectAsState()
    val scrubbing by viewModel.seekingHandler.isSeeking.collectAsState()

    // Takes the first badge that is either null or an UpNextItem and casts it. If no badge
    // matches, or the first match is null, upNextInfo is null and the Up Next card stays hidden.
    val upNextInfo = badges.firstOrNull { it == null || it is UpNextItem } as UpNextItem?
    val isNetworkOnline by viewModel.isOnline.collectAsStateWithLifecycle(initialValue = true)

    // The State object is kept rather than delegated, so the key handler and the control callback
    // read the popup value at the moment they run, not the value captured at composition.
    val currentPopup = viewModel.visiblePopup.collectAsStateWithLifecycle()
    // A single spec is shared by the maturity badge and the controls' fade in and out: each
    // animation waits 100 ms, then runs for 500 ms.
    val animateTween = tween<Float>(durationMillis = 500, delayMillis = 100)

    // The effect is only in composition while videoStarted is true. It asks for the overlay once
    // when playback starts, and again only if videoStarted turns false and then true.
    if (videoStarted) {
        LaunchedEffect(Unit) {
            onShowOverlay(true)
        }
    }

    // All five conditions must hold. Any seek, the Up Next card, playback not yet started, or a
    // video type that reports not visible hides the controls and the badge.
    val shouldShowTimeElapsed =
        shouldHideButtonOverlayOnStart && !scrubbing && !shouldShowUpNext && videoStarted && videoType.isVisible()

    Box(
        modifier = modifier.fillMaxSize().focusable().onPreviewKeyEvent {
            // Preview handlers run before the children's handlers. Returning false leaves the
            // event unconsumed, so the controls and the EaseLive overlay still receive it.
            onNonBackKeyDown(onShowOverlay, currentPopup, it)
            false
        },
        contentAlignment = Alignment.TopStart,
    ) {
        Box(modifier = Modifier.onPlayerZoomed(false)) {
            viewModel.playerController.PlaybackSurface(Modifier)

            if (playbackStatus == PlaybackStatus.BUFFERING) {
                CircularProgressIndicator(
                    modifier = Modifier.align(Alignment.Center),
                    color = Color.White,
                )
            }

            // isOnline starts as true, so the outage reminder cannot appear before the first
            // connectivity value arrives. Even then it appears only during buffering.
            if (playbackStatus == PlaybackStatus.BUFFERING && !isNetworkOnline) {
                NetworkOutageReminderView()
            }

            if (videoStarted && videoType.isVisible()) {
                AnimatedMaturityRatingBadge(
                    shouldShowTimeElapsed,
                    animateTween,
                )

                // These device-scaled offsets are passed to the corner bug as its bottom and top
                // insets.
                val bottomOffset = Size.forDevice(55).dp
                val topOffset = Size.forDevice(95).dp

                PlayerCornerBugView(
                    shouldShowControls,
                    videoType.toPlaybackType(),
                    false,
                    bottomOffset,
                    topOffset,
                    cornerBugStyle,
                    onHideOverlay,
                )
            }
        }

        if (shouldShowUpNext) {
            // The outer BoxScope is passed so UpNextView can align itself to the bottom-end corner
            // of the whole player rather than the inner surface box.
            UpNextView(
                scope = this,
                upNextInfo = upNextInfo,
                onChooseUpNextItem = onChooseUpNextItem,
                dismissUpNext = dismissUpNext,
                playbackCallbacks = videoType,
            )
        }

        // The EaseLive overlay leaves composition while paused. Its onKeyEvent returns the view
        // model's dispatch result, so a key counts as consumed only when that call returns true.
        if (!videoType.isPaused()) {
            viewModel.playerController.GetEaseLiveOverlay(
                Modifier.matchParentSize().onKeyEvent {
                    viewModel.dispatchKeyEventToEaseLive(it.nativeKeyEvent)
                },
            )
        }

        AnimatedVisibility(
            visible = shouldShowTimeElapsed,
            enter = fadeIn(animationSpec = animateTween),
            exit = fadeOut(animationSpec = animateTween),
        ) {
            TvPlayerControlView(
                badges,
                playbackStatus,
                videoStarted,
                videoType,
                { if (currentPopup.value == PlayerPopup.None) onShowOverlay(it) },
                onPlaybackCompleted,
                onRestartClick,
                { onShowOverlay(false) },
                onShowAdOverlayEvent,
                onHideAdOverlay,
                shouldHideButtonOverlayOnStart,
            )
        }
    }

    // Keyed on both values, this effect runs on first composition and again whenever either value
    // changes, keeping the view model's view of control visibility current.
    LaunchedEffect(shouldShowTimeElapsed, videoType.isPaused()) {
        viewModel.onControlsVisibilityChanged(shouldShowTimeElapsed, videoType.isPaused())
    }
}

// Shows the controls on any key press other than Back while no popup is visible.
fun onNonBackKeyDown(
    onShowOverlay: (Boolean) -> Unit,
    currentPopup: State<PlayerPopup>,
    it: KeyEvent,
) {
    // Only KeyDown is matched, so one press shows the overlay once instead of again on key up.
    if (currentPopup.value == PlayerPopup.None && it.type == KeyEventType.KeyDown && it.key != Key.Back) {
        onShowOverlay(true)
    }
}

@Composable
fun UpNextView(
    scope: BoxScope,
    upNextInfo: UpNextItem?,
    onChooseUpNextItem: () -> Unit,
    dismissUpNext: () -> Unit,
    playbackCallbacks: PlayerCallbacks,
) {
    val viewModel = hiltViewModel<PlayerViewModel>()
    val videoProgressState = viewModel.videoProgressModel.collectAsStateWithLifecycle()

    val totalDuration = videoProgressState.value.duration
    val adjustedCurrentTime = videoProgressState.value.position

    val focusRequester = remember { FocusRequester() }
    // Set when the Up Next view reports an error. The card then stays hidden for as long as
    // UpNextView remains composed; leaving composition resets it.
    val hasErrored = remember { mutableStateOf(false) }

    // Check conditions
    val shouldShow = adjustedCurrentTime >= 1 && adjustedCurrentTime < totalDuration

    // For example, with duration 600 and position 590 the card shows, provided Up Next is enabled,
    // playback is not paused and no error has occurred. At position 0 or 600 it does not show.
    if (shouldShow && upNextInfo != null && playbackCallbacks.isUpNextEnabled() && !hasErrored.value && !playbackCallbacks.isPaused()) {
        Column(
            modifier =
            with(scope) { Modifier.align(Alignment.BottomEnd) }
                .onPlaced { focusRequester.requestFocus() }
                .padding(
                    bottom = Size.forDevice(80, 80, 80).dp,
                    end = Size.forDevice(80, 80, 80).dp,
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            PlayerUpNextView(
                upNextInfo.imageUrl,
                upNextInfo.title.orEmpty(),
                (totalDuration - adjustedCurrentTime),
                focusRequester,
                {
                    hasErrored.value = true
                    dismissUpNext()
                },
                onChooseUpNextItem,
            )
        }
    }
}
