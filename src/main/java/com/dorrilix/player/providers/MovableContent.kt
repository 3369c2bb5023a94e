package com.dorrilix.player.providers

import androidx.compose.runtime.Composable
import androidx.compose.runtime.movableContentOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier

/**
 * Returns a composable that keeps its composition state when moved to a new call site, and is
 * recreated only when key1 changes.
 */
@Composable
fun rememberMovableContent(
    key1: Any?,
    content: @Composable (Modifier) -> Unit
): @Composable (Modifier) -> Unit {
    // IMPORTANT: Capture the latest content in a Compose State.
    // This allows the movable composable to see the most recent lambda
    // (including updated remember variables).
    val currentContent = rememberUpdatedState(content)

    // Key the remember block itself so the movable content is recreated when key1 changes
    return remember(key1) {
        movableContentOf<Modifier> { baseModifier ->
            val baseContent = currentContent.value
            baseContent(baseModifier)
        }
    }
}
