/*
 * Declares what each form factor supplies to draw the player. PlaybackLayout arranges the player
 * screen from layout state, sizing and mode flags, badges, and slot and callback lambdas.
 * PlaybackSurface draws the video for a media session controller. Implementations decide how these
 * pieces are placed.
 */
package com.dorrilix.player.interfaces

import android.graphics.Rect
import android.util.Size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.IntSize
import androidx.media3.common.Player
import unnamed.LayoutState
import unnamed.PlaybackStatus
import unnamed.PlayerMediaControlUiModel
import unnamed.PlayerUiModel
import unnamed.ThemeMode
import kotlinx.collections.immutable.ImmutableList
import unnamed.VideoSize

interface PlayerFormFactorProviderInterface {
    /**
     * Only modifier has a default, so callers must pass every other argument, including each slot
     * and callback lambda. The slot lambdas are plain functions, not composables.
     */
    @Composable
    fun PlaybackLayout(
        modifier: Modifier = Modifier,
        isCompact: Boolean,
        layoutState: LayoutState,
        showControls: Boolean,
        videoSize: VideoSize,
        isFullscreen: Boolean,
        badges: ImmutableList<PlayerUiModel>,
        isLive: Boolean,
        themeMode: ThemeMode?,
        sizeState: PlaybackStatus,
        isTablet: Boolean,
        onSizeChanged: (Boolean) -> Unit,
        headerContent: () -> Unit,
        footerContent: (PlayerMediaControlUiModel, Int) -> Unit,
        leftPanel: () -> Unit,
        centerContent: () -> Unit,
        rightPanel: () -> Unit,
        bodyContent: (Boolean) -> Unit,
        topBar: (Boolean) -> Unit,
        isEnabled: Boolean,
        extraContent: () -> Unit,
        bottomBar: () -> Unit,
        overlayContent: () -> Unit,
        emptyContent: () -> Unit,
        onClose: (Long) -> Unit,
        onBack: (PlayerMediaControlUiModel, Int) -> Unit,
        onAction: () -> Unit,
        onSeek: (Rect, Size) -> Unit,
        onVolume: () -> Unit,
        onSelect: () -> Unit,
        focusRequester: FocusRequester
    )

    /**
     * The controller is nullable, so an implementation must cope with being called without a
     * player.
     */
    @Composable
    fun PlaybackSurface(
        mediaSessionController: Player?,
        onEvent: (IntSize, Float) -> Unit
    )
}
