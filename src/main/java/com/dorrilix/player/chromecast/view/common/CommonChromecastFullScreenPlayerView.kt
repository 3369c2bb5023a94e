/*
 * Shows a tablet or mobile full-screen Chromecast player, visible only while casting is active and
 * not buffering. It closes itself once playback becomes inactive. The ChromecastViewModel is
 * looked up the same way as in the casting view, so with the same owner and a null key both get
 * the same instance. The effect and the visibility flag both follow the collected playback state.
 */
package com.dorrilix.player.chromecast.view.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dorrilix.player.chromecast.ChromecastViewModel
import com.dorrilix.player.chromecast.view.mobile.ChromecastMobileFullScreenPlayerView
import com.dorrilix.player.chromecast.view.tablet.ChromecastTabletFullScreenPlayer

import unnamed.DeviceType
import unnamed.InactivePlaybackState
import unnamed.LocalDeviceTypeKey

/**
 * 재생 상태에 따라 기기 유형별 Chromecast 전체 화면 플레이어를 표시합니다.
 */
@Composable
fun CommonChromecastFullScreenPlayerView(
    showProgressBar: Boolean,
    onClose: () -> Unit,
    onStop: () -> Unit,
    onSeek: (String) -> Unit
) {
    // checkNotNull throws IllegalStateException here if no ViewModelStoreOwner is provided.
    val viewModelStoreOwner = checkNotNull(androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    val chromecastViewModel: ChromecastViewModel =
        androidx.lifecycle.viewmodel.compose.viewModel(
            modelClass = ChromecastViewModel::class,
            viewModelStoreOwner = viewModelStoreOwner,
            key = null,
            factory = (viewModelStoreOwner as? androidx.lifecycle.HasDefaultViewModelProviderFactory)?.let {
                androidx.hilt.lifecycle.viewmodel.HiltViewModelFactory(LocalContext.current, it.defaultViewModelProviderFactory)
            },
            extras = if (viewModelStoreOwner is androidx.lifecycle.HasDefaultViewModelProviderFactory) {
                viewModelStoreOwner.defaultViewModelCreationExtras
            } else {
                androidx.lifecycle.viewmodel.CreationExtras.Empty
            }
        )

    val playbackState by chromecastViewModel.playbackState.collectAsStateWithLifecycle()

    // The effect restarts on every playbackState change. It calls onClose each time the state
    // turns inactive, including at first composition if playback is already inactive.
    androidx.compose.runtime.LaunchedEffect(playbackState) {
        if (playbackState is InactivePlaybackState) {
            onClose()
        }
    }

    // All four conditions must hold. For example, when connected and playing with showProgressBar
    // true but isBuffering true, isPlaying is false and the player is hidden.
    val isPlaying = chromecastViewModel.isConnected && playbackState !is InactivePlaybackState
            && showProgressBar && !playbackState.isBuffering

    when (LocalDeviceTypeKey.current.getDeviceType()) {
        // onSeek is wired to onAction, and onStop to onFullScreenClick on tablet or
        // onDismissRequest on mobile.
        DeviceType.TABLET -> ChromecastTabletFullScreenPlayer(
            visible = isPlaying,
            onDismiss = onClose,
            onAction = onSeek,
            onFullScreenClick = onStop
        )

        else -> ChromecastMobileFullScreenPlayerView(
            isOpen = isPlaying,
            onClose = onClose,
            onAction = onSeek,
            onDismissRequest = onStop
        )
    }
}
