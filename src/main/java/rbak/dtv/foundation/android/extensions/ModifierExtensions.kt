/*
 * Compose Modifier extensions for test tags, device-dependent layout, D-pad focus handling and
 * player remote-control keys. Most key handlers use onPreviewKeyEvent, which sees an event before
 * the focused child does, and they consume it by returning true. Several of them open the
 * navigation menu by calling setNavMenuState(OpenedVisible) on the app state read from
 * LocalAppState during composition. The left, right and up helpers all go through the list-based
 * onKeyEventPerformActionModifier. playerKeyEventHandler keeps one coroutine job between a
 * key-down and its key-up to tell a short center press from a long one.
 */
package rbak.dtv.foundation.android.extensions

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.platform.testTag
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import rbak.dtv.foundation.android.core.LocalAppState
import rbak.dtv.foundation.android.models.enums.UITestIdentifiers
import rbak.dtv.foundation.android.screens.main.tv.NavMenuState
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.Value

import unnamed.PlayerCallbacks

/**
 * Applies the identifier's id as a test tag
 */
fun Modifier.addTestTag(identifier: UITestIdentifiers): Modifier {
    return this.testTag(identifier.id)
}

@Composable
fun Modifier.cardPadding(): Modifier {
    return this.padding(CardPaddingInDp())
}

@Composable
fun Modifier.clipWithRoundCornerShape(): Modifier {
    return this.clip(RoundCornerShape())
}

/**
 * Focuses on the currently selected nav button.
 */
@Composable
fun Modifier.focusOnSelectedNavButtonModifier(
    index: Int,
    selectedIndex: Int,
    focusRequester: FocusRequester,
): Modifier {
    // Only the button at the selected index gets the requester attached, so requestFocus on the
    // shared requester lands on that button; every other button is returned unchanged.
    return if (index == selectedIndex) {
        this.focusRequester(focusRequester)
    } else {
        this
    }
}

/**
 * Applies the provided modifiers conditionally based on the device type
 */
@Composable
fun Modifier.forDevice(
    mobile: Modifier = Modifier,
    tablet: Modifier = Modifier,
    tv: Modifier = Modifier,
): Modifier {
    // Each device parameter defaults to the empty Modifier, so a device that is not given one gets
    // nothing appended.
    return this.then(
        Value.forDevice(mobile, tablet, tv)
    )
}

fun Modifier.getFocusedElementModifierProperties(
    focusRequester: FocusRequester,
    onFocusRemove: () -> Unit,
): Modifier {
    return this
        .focusRequester(focusRequester)
        .onKeyEvent {
            // Because && binds tighter than ||, this reads as (Up and KeyDown) or (Left and
            // KeyDown) or (Back and KeyDown); key-ups of these keys are not consumed.
            if (it.key == Key.DirectionUp &&
                it.type == KeyEventType.KeyDown || it.key == Key.DirectionLeft && it.type == KeyEventType.KeyDown || it.key == Key.Back && it.type == KeyEventType.KeyDown
            ) {
                // The event is consumed after the callback, so the key does not also move focus.
                onFocusRemove()
                true
            } else {
                false
            }
        }
}

/**
 * To prevent moving focus down from the last nav button
 */
@Composable
fun Modifier.keepFocusOnLastNavButtonModifier(
    index: Int,
    size: Int,
): Modifier {
    // For example, size 5 and index 4 make this true; with size 0 it needs index -1.
    val isLastNavButton = size - 1 == index

    // The lambda's Boolean is the consume flag, so only a Down key-down on the last button is
    // swallowed and the focus search downward never starts.
    return this.onPreviewKeyEvent {
        it.key == Key.DirectionDown &&
            it.type == KeyEventType.KeyDown &&
            isLastNavButton
    }
}

@Composable
fun Modifier.onKeyEventLeftOpenNavMenuModifier(index: Int): Modifier {
    // The CompositionLocal is read here because the event lambda runs outside composition and
    // cannot read it.
    val appState = LocalAppState.current

    // The predicate is evaluated once during composition, so items with index other than 0 get no
    // key handler at all.
    return this.onKeyEventLeftPerformActionModifier(predicate = { index == 0 }) {
        appState.setNavMenuState(NavMenuState.OpenedVisible)
    }
}

@Composable
fun Modifier.onKeyEventLeftOrUpOpenNavMenuModifier(
    itemIndex: Int,
    rowIndex: Int,
): Modifier {
    val appState = LocalAppState.current

    return this.onPreviewKeyEvent { event ->
        val isAtStartOfTheRow = itemIndex == 0

        // For example, itemIndex 2 and rowIndex 0 opens the menu on Up but not on Left; any other
        // key never matches.
        val areKeysAtCorrectPosition = when (event.key) {
            Key.DirectionLeft -> isAtStartOfTheRow
            Key.DirectionUp -> rowIndex == 0
            else -> false
        }

        val isKeyDown = event.type == KeyEventType.KeyDown
        // This is true only on key-down, so the matching key-up is not consumed.
        val onKeyReleased = areKeysAtCorrectPosition && isKeyDown

        if (onKeyReleased) {
            appState.setNavMenuState(NavMenuState.OpenedVisible)
            true
        } else false
    }
}

@Composable
fun Modifier.onKeyEventLeftPerformActionModifier(
    predicate: () -> Boolean = { true },
    action: () -> Unit,
): Modifier {
    return this.onKeyEventPerformActionModifier(Key.DirectionLeft, predicate) { action() }
}

@Composable
fun Modifier.onKeyEventLeftUpOrBackOpenNavMenuModifier(): Modifier {
    val appState = LocalAppState.current

    // Any of the three keys on key-down opens the menu and, with the default shouldCapture of
    // true, is consumed.
    return this.onKeyEventPerformActionModifier(
        persistentListOf(
            Key.DirectionLeft,
            Key.DirectionUp,
            Key.Back,
        ),
    ) {
        appState.setNavMenuState(NavMenuState.OpenedVisible)
    }
}

@Composable
fun Modifier.onKeyEventPerformActionModifier(
    keys: PersistentList<Key>,
    predicate: () -> Boolean = { true },
    shouldCapture: Boolean = true,
    action: () -> Unit,
): Modifier {
    // The predicate is checked at composition, not per event, so a change in its result takes
    // effect only after recomposition.
    if (!predicate()) return this

    return this.onPreviewKeyEvent {
        // Only key-down of a listed key runs the action; returning shouldCapture as false runs the
        // action and still lets the event move on to the focused child.
        if (keys.contains(it.key) && it.type == KeyEventType.KeyDown) {
            action()
            shouldCapture
        } else false
    }
}

@Composable
fun Modifier.onKeyEventPerformActionModifier(
    key: Key,
    predicate: () -> Boolean = { true },
    shouldCapture: Boolean = true,
    action: () -> Unit,
): Modifier {
    // Wraps the single key in a one-element list and reuses the list-based overload.
    return this.onKeyEventPerformActionModifier(persistentListOf(key), predicate, shouldCapture, action)
}

@Composable
fun Modifier.onKeyEventRightPerformActionModifier(
    predicate: () -> Boolean = { true },
    action: () -> Unit,
): Modifier {
    return this.onKeyEventPerformActionModifier(Key.DirectionRight, predicate) {
        action()
    }
}

@Composable
fun Modifier.onKeyEventRightPreventLoopingModifier(
    index: Int,
    size: Int,
): Modifier {
    // Only the last item gets a handler: with size 3, index 2 consumes Right key-downs so focus
    // cannot move past it, while indices 0 and 1 are returned unchanged.
    if (index != size - 1) return this

    return this.onPreviewKeyEvent {
        it.key == Key.DirectionRight &&
            it.type == KeyEventType.KeyDown
    }
}

@Composable
fun Modifier.onKeyEventUpOpenNavMenuModifier(): Modifier {
    val appState = LocalAppState.current

    return this.onPreviewKeyEvent { event ->

        val isKeyDown = event.type == KeyEventType.KeyDown
        // There is no position check, so any Up key-down opens the menu wherever this modifier is
        // attached.
        val onKeyPressed = event.key == Key.DirectionUp && isKeyDown

        if (onKeyPressed) {
            appState.setNavMenuState(NavMenuState.OpenedVisible)
            true
        } else false
    }
}

@Composable
fun Modifier.onKeyEventUpPerformActionModifier(
    action: () -> Unit,
    predicate: () -> Boolean = { true },
    shouldCapture: Boolean = true,
): Modifier {
    // The action is the first parameter here, unlike the other helpers, so a trailing lambda at
    // the call site binds to shouldCapture's neighbour only when action is passed by name.
    return this.onKeyEventPerformActionModifier(Key.DirectionUp, predicate, shouldCapture) {
        action()
    }
}

/**
 * Consumes repeated key presses, and the center/enter key-up event while user actions are not allowed.
 */
@Composable
fun Modifier.onKeyEventUserActionsMenuModifier(
    allowUserActions: Boolean,
    onAllowUserActionsChange: (Boolean) -> Unit,
): Modifier {
    // The lambda captures allowUserActions from the latest composition, so a change made through
    // onAllowUserActionsChange is seen only after the caller recomposes.
    return this.onPreviewKeyEvent { event ->
        when {
            // Auto-repeat events from a held key have a repeat count above zero; they mark actions
            // disallowed and are consumed.
            event.nativeKeyEvent.repeatCount > 0 -> {
                onAllowUserActionsChange(false)
                return@onPreviewKeyEvent true
            }

            event.key == Key.DirectionCenter || event.key == Key.Enter -> {
                // A first center or Enter key-down re-allows actions and passes through, so the
                // press itself still reaches the focused item.
                if (event.type != KeyEventType.KeyUp) {
                    onAllowUserActionsChange(true)
                    return@onPreviewKeyEvent false
                }
                // On key-up the click passes only if actions are allowed; after a hold it is
                // consumed, so a long press does not end as a click.
                if (allowUserActions) {
                    return@onPreviewKeyEvent false
                }
                return@onPreviewKeyEvent true
            }

            else -> {
                onAllowUserActionsChange(true)
                return@onPreviewKeyEvent false
            }
        }
    }
}

/**
 * Modifier for key events
 */
@Composable
fun Modifier.playerKeyEventHandler(
    videoType: PlayerCallbacks,
    isSliderFocused: Boolean,
    onUserInteraction: (Boolean) -> Unit,
    onSeekForward: () -> Unit,
    onSeekBackward: () -> Unit,
    onSeekingCompleted: () -> Unit,
    onClickPlayOrPause: () -> Unit,
    onClickPlay: () -> Unit,
    onClickPause: () -> Unit,
    onClickBack: () -> Unit,
    onLongPressForGeekMode: () -> Unit,
): Modifier {
    // Coroutines launched here are cancelled when this modifier leaves composition, which also
    // ends a pending long-press timer.
    val scope = rememberCoroutineScope()
    // Remembered so the job started on key-down survives recomposition and is still there on the
    // matching key-up.
    var centerPressJob by remember { mutableStateOf<Job?>(null) }

    // onKeyEvent runs after the focused child had its chance, so only events it did not consume
    // reach this handler.
    return this.onKeyEvent {
        var isEventConsumed = false
        when (it.type) {
            KeyEventType.KeyDown -> {
                when (it.key) {
                    // The key is consumed even when seeking is disabled, so it never falls through
                    // to other handlers.
                    Key.MediaFastForward -> {
                        if (mediaEventsEnabled(videoType)) {
                            onUserInteraction(true)
                            onSeekForward()
                        }
                        isEventConsumed = true
                    }
                    // Right seeks only while the slider is focused; otherwise it is not consumed
                    // and normal focus movement happens.
                    Key.DirectionRight -> {
                        if (isSliderFocused) {
                            if (mediaEventsEnabled(videoType)) {
                                onUserInteraction(true)
                                onSeekForward()
                            }
                            isEventConsumed = true
                        }
                    }
                    Key.MediaRewind -> {
                        if (mediaEventsEnabled(videoType)) {
                            onUserInteraction(true)
                            onSeekBackward()
                        }
                        isEventConsumed = true
                    }
                    Key.DirectionLeft -> {
                        if (isSliderFocused) {
                            if (mediaEventsEnabled(videoType)) {
                                onUserInteraction(true)
                                onSeekBackward()
                            }
                            isEventConsumed = true
                        }
                    }
                    // Play and pause check only isBlocked, so they still work when the video is
                    // restricted but not blocked.
                    Key.MediaPlay -> {
                        if (!videoType.isBlocked()) {
                            onUserInteraction(true)
                            onClickPlay()
                        }
                        isEventConsumed = true
                    }
                    Key.MediaPause -> {
                        if (!videoType.isBlocked()) {
                            onUserInteraction(true)
                            onClickPause()
                        }
                        isEventConsumed = true
                    }
                    Key.MediaPlayPause, Key.DirectionCenter -> {
                        // Held keys repeat their key-down; the null check keeps one 7000 ms timer
                        // from the first key-down instead of restarting it on each repeat.
                        if (centerPressJob == null) {
                            centerPressJob = scope.launch {
                                delay(7000)
                                onLongPressForGeekMode()
                            }
                        }
                        isEventConsumed = true
                    }
                    // Back is handled whether or not the video is blocked.
                    Key.Back -> {
                        onClickBack()
                        isEventConsumed = true
                    }
                    else -> {}
                }
            }
            KeyEventType.KeyUp -> {
                when (it.key) {
                    Key.DirectionRight, Key.MediaFastForward -> {
                        // Seeking is reported complete on every release of a seek key, even when
                        // no seek was started on key-down.
                        onSeekingCompleted()
                        isEventConsumed = true
                    }
                    Key.DirectionLeft, Key.MediaRewind -> {
                        onSeekingCompleted()
                        isEventConsumed = true
                    }
                    Key.MediaPlayPause, Key.DirectionCenter -> {
                        // Released at 300 ms the job is still active, so it is cancelled and play
                        // or pause is toggled; released at 8 s the job has already finished, the
                        // long-press callback has run, and nothing is toggled.
                        if (centerPressJob?.isActive == true) {
                            // If the job is still active, cancel it (ignore long press),
                            // means that it was short click
                            centerPressJob?.cancel()

                            if (!videoType.isBlocked()) {
                                onUserInteraction(true)
                                onClickPlayOrPause()
                            }
                        }
                        // Cleared on every release so the next press starts a fresh timer.
                        centerPressJob = null
                        isEventConsumed = true
                    }
                    else -> {}
                }
            }
            else -> {}
        }
        // False lets unhandled keys keep bubbling to parent handlers.
        isEventConsumed
    }
}

@Composable
fun Modifier.settingsSizeAndPadding(isMobile: Boolean = true): Modifier {
    // Horizontal padding is 380 for the first argument of Size.forDevice and 0 for the other two.
    val horizontalPadding = Size.forDevice(380, 0, 0).value
    // isMobile changes only the first top padding argument, 150 versus 100; the other two stay at
    // 60.
    val topPadding = Size.forDevice(if (isMobile) 150 else 100, 60, 60).value

    return this.fillMaxSize().padding(
        start = horizontalPadding,
        top = topPadding,
        end = horizontalPadding,
    )
}

/**
 * Seek keys need the video to be neither restricted nor blocked, a stricter test than the
 * isBlocked check used for play and pause.
 */
private fun mediaEventsEnabled(videoType: PlayerCallbacks) = !videoType.isRestricted() && !videoType.isBlocked()
