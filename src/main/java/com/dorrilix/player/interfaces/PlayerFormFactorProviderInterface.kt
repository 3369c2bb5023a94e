package com.dorrilix.player.interfaces

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import unnamed.LayoutState
import unnamed.MediaSessionController
import unnamed.PlayerSizeState
import unnamed.ThemeMode
import unnamed.ap4
import unnamed.dl8
import unnamed.ko4
import unnamed.mo4
import unnamed.nic

interface PlayerFormFactorProviderInterface {
    /**
     * Only modifier has a default, so every other argument must be passed. Several parameters
     * share a type, and swapped positional arguments still compile, so named arguments keep each
     * slot unambiguous.
     */
    @Composable
    fun PlaybackLayout(
        modifier: Modifier = Modifier,
        isCompact: Boolean,
        layoutState: LayoutState,
        showControls: Boolean,
        videoSize: nic,
        isFullscreen: Boolean,
        badges: dl8,
        isLive: Boolean,
        themeMode: ThemeMode,
        sizeState: PlayerSizeState,
        isTablet: Boolean,
        onSizeChanged: mo4,
        headerContent: ko4,
        footerContent: ap4,
        leftPanel: ko4,
        centerContent: ko4,
        rightPanel: ko4,
        bodyContent: mo4,
        topBar: mo4,
        isEnabled: Boolean,
        extraContent: ko4,
        bottomBar: ko4,
        overlayContent: ko4,
        emptyContent: ko4,
        onClose: mo4,
        onBack: ap4,
        onAction: ko4,
        onSeek: ap4,
        onVolume: ko4,
        onSelect: ko4,
        focusRequester: FocusRequester
    )

    /**
     * Composable, so it must be called from inside a composition.
     */
    @Composable
    fun PlaybackSurface(
        mediaSessionController: MediaSessionController,
        onEvent: ap4
    )
}
