package com.dorrilix.player.views.accessibility

import androidx.compose.foundation.focusable
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.onPlaced
import rbak.views.android.common.extensions.rememberAccessibilityEnabled
import unnamed.FocusDelayer
import unnamed.FocusTargetPlacement

/** The player's focus target, as the option views name it. */
typealias PlayerFocusTarget = FocusDelayer

/**
 * Composition local to provide the [FocusDelayer] for a Player Composition Subtree, if any.
 */
val localPlayerFocusTarget = staticCompositionLocalOf<FocusDelayer?> {
    // Null by default, so play buttons outside a providing subtree fall back to a plain
    // focusRequester.
    null
}

/**
 * Creates and remembers a default [FocusDelayer].
 */
@Composable
fun rememberPlayerFocusTarget(): FocusDelayer {
    return remember { FocusDelayer() }
}

/**
 * Use as the `modifier` parameter within the common play/pause button Composable.
 *
 * @receiver the play button's [Modifier]
 * @param focusRequester the button's [FocusRequester] as provided by its usage.
 * @return An updated [Modifier] with accessibility focus adjustments.
 */
@Composable
fun Modifier.playButtonFocusRequester(focusRequester: FocusRequester): Modifier {
    val fdl = localPlayerFocusTarget.current
    val isAccessibilityEnabled = rememberAccessibilityEnabled()
    // Only the button whose requester is the provided delayer's own becomes the player focus
    // target, and it is focusable only while accessibility is enabled.
    return if (fdl != null && fdl.focusRequester == focusRequester) {
        playerFocusTarget(fdl).focusable(isAccessibilityEnabled)
    } else {
        focusRequester(focusRequester)
    }
}

/**
 * Attaches a [FocusRequester] and [FocusTargetPlacement] to the modifier.
 *
 * @param focusDelayer The [FocusDelayer] that holds these objects.
 * @return A [Modifier] with the [FocusRequester] and [FocusTargetPlacement] attached.
 */
@Composable
fun Modifier.playerFocusTarget(focusDelayer: FocusDelayer): Modifier {
    return focusRequester(focusDelayer.focusRequester).reportsPlacementOf(focusDelayer)
}

/**
 * Reports the layout placement of the modifier to the `focusDelayer`.
 *
 * @param focusDelayer the [FocusDelayer] that holds the [FocusTargetPlacement] object.
 * @return A [Modifier] with the [FocusTargetPlacement] attached.
 */
@Composable
fun Modifier.reportsPlacementOf(focusDelayer: FocusDelayer): Modifier {
    // When this leaves composition or a different delayer is passed, the old delayer is marked
    // unplaced and unable to take focus, so it is not focused while nothing reports its placement.
    DisposableEffect(focusDelayer) {
        onDispose {
            focusDelayer.layoutPlacementReported = false
            focusDelayer.canTakeFocus = false
        }
    }
    // Remembered per delayer so onPlaced receives the same callback instance across
    // recompositions.
    val onPlacedCallback = remember(focusDelayer) { FocusTargetPlacement(focusDelayer) }
    return onPlaced(onPlacedCallback)
}
