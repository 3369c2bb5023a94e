/*
 * Draws a video surface for a preview player inside a column that fills the available space and
 * aligns it top-start, while the class also receives Player.Listener callbacks. The surface is
 * handed a null player, and the playback-state handler ignores the state it gets.
 */
package com.dorrilix.player.controllers

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.compose.PlayerSurface
import androidx.media3.ui.compose.SURFACE_TYPE_TEXTURE_VIEW
import com.dorrilix.player.interfaces.PreviewPlayerControllerInterface

class PreviewPlayerController :
    Player.Listener,
    PreviewPlayerControllerInterface {

    @OptIn(UnstableApi::class)
    @Composable
    override fun GetPreviewPlayer(modifier: Modifier) {
        // Keyed on a constant, so the effect runs once when this composable enters composition,
        // and its empty dispose block runs when it leaves.
        DisposableEffect(
            key1 = null,
            effect = {
                onDispose { }
            }
        )

        val newModifier = modifier

        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Only the surface takes the caller's modifier, extended to full width, while the
            // Column uses its own fill-size modifier.
            PlayerSurface(
                player = null,
                modifier = newModifier.fillMaxWidth(),
                surfaceType = SURFACE_TYPE_TEXTURE_VIEW
            )
        }
    }

    override fun onPlaybackStateChanged(playbackState: Int) {}
}
