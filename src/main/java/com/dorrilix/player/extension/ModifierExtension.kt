/*
 * Compose modifier extensions that add focus, key handling and a per-device background to player
 * screens. Each key handler acts only on KeyDown. Its return value decides whether the event is
 * consumed, so unmatched keys keep travelling to other handlers. The single-key overload wraps its
 * key in a list and delegates to the list overload. The player handler sends media keys to
 * callbacks, and fast-forward and rewind go through a remembered seek controller launched in the
 * composition's coroutine scope.
 */
package com.dorrilix.player.extension

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.launch
import rbak.theme.android.extensions.Value
import rbak.theme.android.themes.Theme
import unnamed.PlayerControlsState
import unnamed.SeekKeyController
import unnamed.isSeekable

/**
 * The callback never sees the event, so its result decides consumption for every key and for both
 * down and up events.
 */
fun Modifier.focusAndOnKeyEvent(requester: FocusRequester, onKeyEvent: () -> Boolean): Modifier {
    return this
        .focusRequester(requester)
        .onKeyEvent { onKeyEvent() }
}

@Composable
fun Modifier.mainBackground(): Modifier {
    val value = Value
    val theme = Theme
    // Transparent is the first of the four per-device choices passed to forDevice, and the other
    // three all use dark4.
    return background(
        value.forDevice<Color>(
            Color.Transparent,
            theme.colors.dark4,
            theme.colors.dark4,
            theme.colors.dark4
        )
    )
}

@Composable
fun Modifier.onKeyEventPerformActionModifier(
    keys: ImmutableList<Key>,
    enabled: () -> Boolean = { true },
    consume: Boolean = true,
    onKeyEvent: () -> Unit
): Modifier {

    // enabled is read during composition, not on each key event, so a change in its result only
    // applies after recomposition.
    return if (enabled()) onPreviewKeyEvent(
        onPreviewKeyEvent = { keyEvent ->
            if (keys.any { keyEvent.key == it }) {
                // A matched key-up runs nothing but still returns consume, so with consume true a
                // matched key's whole press is hidden from later handlers.
                if (keyEvent.type == KeyEventType.KeyDown) onKeyEvent()
                consume
            } else false
        }
    ) else this

}

@Composable
fun Modifier.onKeyEventPerformActionModifier(
    key: Key,
    enabled: () -> Boolean = { true },
    consume: Boolean = true,
    onKeyEvent: () -> Unit
): Modifier {

    return onKeyEventPerformActionModifier(keys = persistentListOf(key), enabled, consume, onKeyEvent)
}

@Composable
fun Modifier.playerKeyEventHandler(
    controlsState: PlayerControlsState,
    enabled: Boolean,
    onControlsVisibilityChange: (Boolean) -> Unit,
    onPlayPause: () -> Unit,
    onBack: () -> Unit,
    onPlay: () -> Unit,
    onPause: () -> Unit,
    onNext: () -> Unit,
    onPrevious: () -> Unit,
    onSeekForward: () -> Unit,
    onSeekBackward: () -> Unit,
    onStop: () -> Unit
): Modifier {
    val scope = rememberCoroutineScope()
    // The seek controller is created once inside remember, so it reads these updated states to
    // call the latest callbacks rather than the first composition's.
    val currentOnSeekForward by rememberUpdatedState(onSeekForward)
    val currentOnSeekBackward by rememberUpdatedState(onSeekBackward)
    var pressedKey by remember { mutableStateOf<Key?>(null) }
    val seekController = remember {
        SeekKeyController(scope, { currentOnSeekForward() }, { currentOnSeekBackward() })
    }

    return onKeyEvent { keyEvent ->
        if (!enabled || keyEvent.type != KeyEventType.KeyDown) {
            return@onKeyEvent false
        }
        // This runs for every KeyDown while enabled, including keys that reach else and are not
        // consumed.
        onControlsVisibilityChange(true)
        when (keyEvent.key) {
            Key.MediaNext -> onNext()
            Key.MediaPrevious -> onPrevious()
            // When the content is not seekable, nothing is launched, yet the key is still
            // consumed.
            Key.MediaFastForward -> if (controlsState.isSeekable) {
                scope.launch { seekController.seek(forward = true) }
            }
            Key.MediaRewind -> if (controlsState.isSeekable) {
                scope.launch { seekController.seek(forward = false) }
            }
            Key.MediaPlay -> onPlay()
            Key.MediaPause -> onPause()
            Key.MediaPlayPause -> onPlayPause()
            Key.Back -> onBack()
            Key.MediaStop -> onStop()
            else -> return@onKeyEvent false
        }
        pressedKey = keyEvent.key
        true
    }
}
