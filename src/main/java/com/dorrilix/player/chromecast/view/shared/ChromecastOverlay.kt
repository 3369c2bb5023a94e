/*
 * Places the cast controls over a root Box. It gets a ChromecastViewModel scoped to the current
 * ViewModelStoreOwner, collects its playback state and keeps one saveable flag,
 * isMiniPLayerVisible. The full-screen player view reads that flag, its callbacks clear it, and
 * the mini player's click sets it. The flag, the playback state and the connection value are
 * passed to shouldShowMiniPlayer, and the result is reported through onIsShowMiniPlayerVisible.
 * The casting view, the full-screen player view and the mini player box are emitted into the
 * BoxScope in that order.
 */
package com.dorrilix.player.chromecast.view.shared

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.HiltViewModelFactory
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import com.dorrilix.player.chromecast.ChromecastViewModel
import com.dorrilix.player.chromecast.shouldShowMiniPlayer
import com.dorrilix.player.chromecast.view.common.CommonChromecastCastingView
import com.dorrilix.player.chromecast.view.common.CommonChromecastFullScreenPlayerView

import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.Value

/**
 * Adds Chromecast overlay to root composable scope
 */
@Composable
fun BoxScope.ChromecastOverlay(
    immerseFullScreenPlayer: Boolean,
    showCastingView: (isVisible: Boolean) -> Unit,
    openFullScreenPlayer: (String) -> Unit,
    onIsShowMiniPlayerVisible: (isVisible: Boolean) -> Unit = {}
) {
    // Composition fails at once with an IllegalStateException when no owner is provided, because
    // the view model lookup below needs one.
    val viewModelStoreOwner = LocalViewModelStoreOwner.current ?: run {
        error("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
    }
    // If the owner has a default factory, it is wrapped in a HiltViewModelFactory built with the
    // current context. Otherwise factory is null and viewModel is left to pick its own.
    val chromecastViewModel = viewModel<ChromecastViewModel>(
        viewModelStoreOwner = viewModelStoreOwner,
        factory = (viewModelStoreOwner as? HasDefaultViewModelProviderFactory)?.let {
            HiltViewModelFactory(LocalContext.current, it.defaultViewModelProviderFactory)
        }
    )

    // Observe playback state
    val playbackState by chromecastViewModel.playbackState.collectAsStateWithLifecycle()

    // Whether the full-screen player (opened from the mini player) shows. Saveable, so it survives
    // configuration changes. It starts closed; the mini player shows while it is closed.
    var isMiniPLayerVisible by rememberSaveable {
        mutableStateOf(false)
    }

    // Read directly from the view model rather than collected through the lifecycle like
    // playbackState.
    val castIsConnected = chromecastViewModel.isConnected

    // Decide whether the mini player should be shown
    val shouldShowMiniPlayer = shouldShowMiniPlayer(
        playbackState = playbackState,
        isConnected = castIsConnected,
        isMiniPlayerVisible = !isMiniPLayerVisible
    )

    // Notify the listener of the current state
    LaunchedEffect(shouldShowMiniPlayer) {
        // Runs on first composition and again only when the computed value changes, so the
        // listener hears transitions, not every recomposition.
        onIsShowMiniPlayerVisible(shouldShowMiniPlayer)
    }

    // Always show cast button
    CommonChromecastCastingView(
        showDevices = immerseFullScreenPlayer,
        onStop = { showCastingView(false) }
    )

    // Arguments are positional: the flag, a lambda that clears it, a second lambda that clears it
    // and then notifies the host, and openFullScreenPlayer.
    CommonChromecastFullScreenPlayerView(
        isMiniPLayerVisible,
        { isMiniPLayerVisible = false },
        {
            // The flag is cleared before the host is told, so the overlay is back in its mini
            // player state when showCastingView receives immerseFullScreenPlayer.
            isMiniPLayerVisible = false
            showCastingView(immerseFullScreenPlayer)
        },
        openFullScreenPlayer
    )

    // Wraps its content and pins it to the bottom centre of the parent. Side padding is 10 on
    // mobile, and on tablet it is 10 or 62 depending on orientation. Bottom padding is 10 on
    // mobile and 20 on tablet.
    Box(
        modifier = Modifier
            .wrapContentSize()
            .padding(
                start = Size.forDevice(mobile = 10, tablet = Value.forOrientation(10, 62)).value,
                end = Size.forDevice(mobile = 10, tablet = Value.forOrientation(10, 62)).value,
                bottom = Size.forDevice(mobile = 10, tablet = 20).value
            )
            .align(Alignment.BottomCenter),
        contentAlignment = Alignment.TopStart
    ) {
        // The mini player may show while the full-screen player is closed; tapping it opens that.
        ChromecastMiniPlayer(
            allowMiniPlayer = !isMiniPLayerVisible,
            onClick = { isMiniPLayerVisible = true }
        )
    }
}
