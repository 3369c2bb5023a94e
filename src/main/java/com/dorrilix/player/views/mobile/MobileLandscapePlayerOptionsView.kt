/*
 * Renders the landscape player's row of option buttons and, for each one, a popup list of choices
 * anchored beside the button. The row always shows the EaseLive buttons, shows a jump-to-live
 * button when the layout state allows it, and then shows one icon button per available option.
 * Each button owns its remembered state. That state holds the open flag, its own measured size,
 * the popup's measured size, and the press and dismiss times that keep a dismissing tap from
 * reopening the popup. Opening and closing go through the caller's onShowOptions. Choosing an item
 * closes the popup first and then reports the option and item index through onSelectOption. When
 * accessibility is enabled, focus moves into the popup as it opens and returns to its button as it
 * closes.
 */
package com.dorrilix.player.views.mobile

import android.os.SystemClock
import android.view.View
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.expandIn
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkOut
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.awaitEachGesture
import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.rememberScrollableState
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties
import androidx.tv.material3.MaterialTheme
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import com.dorrilix.player.R
import com.dorrilix.player.easelive.ui.EaseLiveButtons
import com.dorrilix.player.views.accessibility.playerFocusTarget
import com.dorrilix.player.views.accessibility.rememberPlayerFocusTarget
import com.dorrilix.player.views.common.JumpToLiveButtonView
import com.dorrilix.player.views.shared.OptionButtonView

import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.accessibilityBorder
import rbak.views.android.common.extensions.rememberAccessibilityEnabled
import rbak.views.android.common.views.common.CommonIconView
import rbak.views.android.common.views.common.CommonLongPressableIconButton
import rbak.views.android.common.views.common.CommonTextView

import unnamed.ControlOption
import unnamed.FocusDelayer
import unnamed.LayoutState
import unnamed.OptionList
import unnamed.PlayerMediaControlUiModel
import unnamed.onDismiss

@Composable
fun MobileLandscapePlayerOptionsView(
    availableOptions: OptionList<PlayerMediaControlUiModel>,
    layoutState: LayoutState,
    onSelectOption: (PlayerMediaControlUiModel, Int) -> Unit,
    onJumpToLive: () -> Unit,
    onShowOptions: (Boolean) -> Unit,
) {
    // This scope is remembered in the row's composition, outside the popup, so a selection
    // launched from a popup item is not tied to the popup composition that closing is about to
    // remove.
    val scope = rememberCoroutineScope()
    // The host window's view is passed into the popup so a dismissal can ask this window for focus
    // again before focusing the button.
    val view = LocalView.current
    val accessibilityEnabled = rememberAccessibilityEnabled()

    Row(
        modifier = Modifier.wrapContentSize(),
        horizontalArrangement = Arrangement.spacedBy(Size.forDevice(16, mobile = 10, tablet = 10).dp),
        verticalAlignment = Alignment.Bottom,
    ) {
        EaseLiveButtons()

        // Without this check the jump-to-live button is left out and the option buttons move up to
        // follow the EaseLive buttons directly.
        if (layoutState.showJumpToLive()) {
            JumpToLiveButtonView(onJumpToLive)
        }

        // There is no key, so each button's remembered state stays with its position in this loop
        // rather than with a particular option.
        availableOptions.forEach { option ->
            Box(modifier = Modifier.wrapContentSize(), contentAlignment = Alignment.TopStart) {
                // showOptionsContent is the single source for both the popup's visibility and the
                // button's toggle behaviour.
                val showOptionsContent = remember { mutableStateOf(false) }
                // This flag records that the popup has been open, so the effect below returns
                // focus only on a true-to-false change and not on the first composition, which
                // starts at false.
                val selectionDelay = remember { mutableStateOf(false) }
                // The button's own size is written by its onPlaced and read by the position
                // provider to align the popup with the button.
                val initialHeight = remember { mutableIntStateOf(0) }
                val initialWidth = remember { mutableIntStateOf(0) }
                // The popup content's size is written by PopupOptionsContent's onPlaced. Before
                // that content has been placed, these hold 0.
                val offsetX = remember { mutableIntStateOf(0) }
                val offsetY = remember { mutableIntStateOf(0) }
                // This focus target is handed to the popup's header row, where playerFocusTarget
                // consumes it.
                val focusDelayer = rememberPlayerFocusTarget()
                // The popup's close paths use this requester to put focus back on the option
                // button.
                val focusRequester = remember { FocusRequester() }
                // A not focusable popup hears a touch on this button as a touch outside it and
                // closes on its down; the click that ends that press must not open it again.
                val pressedAt = remember { mutableLongStateOf(-1L) }
                // This holds the uptime of the last onDismissRequest, or -1 before any dismissal.
                // It is compared with pressedAt in onClick.
                val dismissedAt = remember { mutableLongStateOf(-1L) }

                // Every close path in this button and its popup goes through here, so the local
                // flag and the caller's onShowOptions(false) stay in step.
                val closeOptions: () -> Unit = {
                    showOptionsContent.value = false
                    onShowOptions(false)
                }

                // The effect is keyed on the open flag, so it restarts on each open or close.
                LaunchedEffect(showOptionsContent.value) {
                    if (showOptionsContent.value) {
                        selectionDelay.value = true
                    } else if (selectionDelay.value) {
                        selectionDelay.value = false
                        // Give focus back to the option button once its popup has closed.
                        if (accessibilityEnabled) {
                            // The focus return is limited to accessibility mode, because the
                            // button is only focusable in that mode.
                            focusRequester.requestFocus()
                        }
                    }
                }

                val optionButtonDecription = stringResource(option.type.titleRes)
                CommonLongPressableIconButton(
                    modifier = Modifier
                        .focusRequester(focusRequester)
                        .focusable(accessibilityEnabled)
                        .accessibilityBorder(CircleShape)
                        .pointerInput(Unit) {
                            awaitEachGesture {
                                // With requireUnconsumed set to false and the Initial pass, the
                                // down is recorded before the button's own click handling can
                                // consume it. Its uptime is on the same clock as
                                // SystemClock.uptimeMillis.
                                pressedAt.longValue = awaitFirstDown(false, PointerEventPass.Initial).uptimeMillis
                                // The reset waits for the Final pass, so the button's onClick,
                                // which fires while the up is handled in the Main pass, still sees
                                // this press's down time.
                                waitForUpOrCancellation(PointerEventPass.Final)
                                pressedAt.longValue = -1L
                            }
                        }
                        .onPlaced { layoutCoordinates ->
                            initialHeight.intValue = layoutCoordinates.size.height
                            initialWidth.intValue = layoutCoordinates.size.width
                        }
                        .semantics { contentDescription = optionButtonDecription },
                    iconRes = option.type.iconRes,
                    contentDescription = optionButtonDecription,
                    onClick = {
                        if (showOptionsContent.value) {
                            closeOptions()
                        } else if (pressedAt.longValue < 0 || pressedAt.longValue > dismissedAt.longValue) {
                            showOptionsContent.value = true
                            onShowOptions(true)
                        }
                    },
                )

                // The package-qualified name calls the top-level AnimatedVisibility instead of the
                // RowScope overload that the enclosing Row's receiver would otherwise select.
                androidx.compose.animation.AnimatedVisibility(
                    visible = showOptionsContent.value,
                    enter = fadeIn() + expandIn(),
                    exit = shrinkOut() + fadeOut(),
                ) {
                    Popup(
                        // Places the popup relative to the option button using the measured sizes.
                        popupPositionProvider = object : PopupPositionProvider {
                            // The popup's right edge goes to the anchor's left plus the button
                            // width, and its bottom goes a button height above the anchor's
                            // bottom. For example, with anchor left 800, button width 48 and popup
                            // width 300, x is 548 and the right edge is at 848.
                            override fun calculatePosition(
                                anchorBounds: IntRect,
                                windowSize: IntSize,
                                layoutDirection: LayoutDirection,
                                popupContentSize: IntSize,
                            ): IntOffset = IntOffset(
                                x = anchorBounds.left + initialWidth.intValue - offsetX.intValue,
                                y = anchorBounds.bottom - initialHeight.intValue - offsetY.intValue,
                            )
                        },
                        onDismissRequest = {
                            dismissedAt.longValue = SystemClock.uptimeMillis()
                            closeOptions()
                        },
                        properties = PopupProperties(
                            focusable = accessibilityEnabled,
                            excludeFromSystemGesture = true,
                        ),
                    ) {
                        // The button's focusRequester and the shared offset states are passed
                        // down, so the popup can report its size and return focus to the button.
                        PopupOptionsContent(
                            accessibilityEnabled = accessibilityEnabled,
                            focusDelayer = focusDelayer,
                            view = view,
                            onCloseOption = closeOptions,
                            focusRequester = focusRequester,
                            offsetX = offsetX,
                            offsetY = offsetY,
                            option = option,
                            scope = scope,
                            onSelectOption = onSelectOption,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Each choice is drawn as a start-aligned row: a tinted check icon appears only when the choice is
 * selected, followed by its label. An unselected label therefore starts at the row's left edge,
 * without a gap for the icon.
 */
@Composable
private fun OptionButtonContent(option: ControlOption) {
    Row(
        modifier = Modifier.fillMaxSize(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        if (option.isSelected) {
            Image(
                painter = painterResource(id = R.drawable.ic_check),
                contentDescription = stringResource(id = R.string.accessibility_selected_option),
                modifier = Modifier
                    .width(Size.forDevice(mobile = 41, tablet = 25).dp)
                    .height(Size.forDevice(mobile = 20, tablet = 20).dp),
                colorFilter = ColorFilter.tint(color = Theme.colors.white1),
            )
        }
        CommonTextView(
            text = option.label,
            style = Theme.typography.label,
            color = Theme.colors.textPrimary,
            textAlign = TextAlign.Start,
        )
    }
}

/**
 * Builds the popup body: a header row with the option's title, plus a close icon in accessibility
 * mode, above a height-capped, scrolling list of choices separated by one-dp dividers. The outer
 * column reports its placed size through offsetX and offsetY, which the parent's position provider
 * uses to place the popup. In accessibility mode, focus moves into the popup when it opens and
 * lands on the selected choice. Tapping a choice closes the popup before it launches
 * onSelectOption with that choice's index in the scope passed from outside.
 */
@Composable
private fun PopupOptionsContent(
    accessibilityEnabled: Boolean,
    focusDelayer: FocusDelayer,
    view: View,
    onCloseOption: () -> Unit,
    focusRequester: FocusRequester,
    offsetX: MutableIntState,
    offsetY: MutableIntState,
    option: PlayerMediaControlUiModel,
    scope: CoroutineScope,
    onSelectOption: (PlayerMediaControlUiModel, Int) -> Unit,
) {
    // This is the popup window's own view, which is separate from the host view passed in as view.
    val popupView = LocalView.current
    val focusManager = LocalFocusManager.current

    LaunchedEffect(Unit) {
        if (accessibilityEnabled) {
            // Move focus into the popup window when it opens.
            popupView.requestFocus()
            // The popup window's view is focused first so that the downward focus move searches
            // inside the popup.
            focusManager.moveFocus(FocusDirection.Down)
        }
    }
    Column(
        modifier = Modifier
            .onDismiss(
                {
                    // Requesting focus on the host view before the button's requester moves focus
                    // back into the main window before it targets the button inside it.
                    onCloseOption()
                    view.requestFocus()
                    focusRequester.requestFocus()
                },
                accessibilityEnabled,
            )
            .animateContentSize()
            .onPlaced { layoutCoordinates ->
                offsetX.intValue = layoutCoordinates.size.width
                offsetY.intValue = layoutCoordinates.size.height
            }
            .padding(
                Size.forDevice(
                    mobile = 16,
                    tablet = 64,
                ).dp,
            )
            .background(
                Theme.colors.dark1,
                RoundedCornerShape(
                    Size.forDevice(
                        mobile = 12,
                        tablet = 12,
                    ).dp,
                ),
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header is fixed at 250 dp wide, matching the list below, so the popup's width
        // follows from these two children plus the outer padding.
        Row(
            modifier = Modifier
                .width(Size.forDevice(mobile = 250, tablet = 250).dp)
                .height(Size.forDevice(mobile = 35, tablet = 35).dp)
                .playerFocusTarget(focusDelayer)
                .focusable(accessibilityEnabled)
                .padding(
                    start = Size
                        .forDevice(
                            mobile = 25,
                            tablet = 25,
                        ).dp,
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            val title = stringResource(option.type.titleRes)
            CommonTextView(
                text = title,
                style = Theme.typography.label,
                color = Theme.colors.textSecondary,
                textAlign = TextAlign.Center,
            )
            // The close icon exists only in accessibility mode. Touch users close the popup by
            // tapping outside it, which arrives as onDismissRequest.
            if (accessibilityEnabled) {
                Spacer(modifier = Modifier.weight(1f))
                CommonIconView(
                    modifier = Modifier
                        .clickable { onCloseOption() }
                        .padding(
                            end = Size.forDevice(
                                mobile = 10,
                                tablet = 10,
                            ).dp,
                        ),
                    painter = painterResource(id = R.drawable.ic_round_closed),
                    contentDescription = "Close options",
                    tint = Color.White,
                )
            }
        }
        // The list is capped at 240 dp on mobile and 480 dp on tablet. Choices beyond that height
        // are reached through verticalScroll.
        Column(
            modifier = Modifier
                .width(Size.forDevice(mobile = 250, tablet = 250).dp)
                .heightIn(
                    max = Size.forDevice(mobile = 240, tablet = 480).dp,
                )
                .scrollable(
                    state = rememberScrollableState { delta ->
                        delta
                    },
                    orientation = Orientation.Vertical,
                )
                .verticalScroll(rememberScrollState())
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The index passed to onSelectOption is the choice's position in option.options, not
            // any id of the choice.
            option.options.forEachIndexed { index, controlOption ->
                val isSelected = remember { mutableStateOf(controlOption.isSelected) }
                val optionFocusRequester = remember { FocusRequester() }

                // On opening in accessibility mode, focus goes to the choice marked selected.
                // Choices that are not marked request nothing.
                LaunchedEffect(Unit) {
                    if (accessibilityEnabled && controlOption.isSelected) {
                        optionFocusRequester.requestFocus()
                    }
                }

                // A divider is drawn above every choice, including the first, so the header and
                // list are separated as well.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(
                            Size.forDevice(
                                mobile = 1,
                                tablet = 1,
                            ).dp,
                        )
                        .background(Theme.colors.light20),
                )

                // onClick closes the popup and only then launches the selection, so onCloseOption
                // runs before onSelectOption.
                OptionButtonView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .onFocusChanged { isSelected.value = it.isFocused },
                    shape = MaterialTheme.shapes.medium,
                    onClick = {
                        onCloseOption()
                        scope.launch {
                            onSelectOption(option, index)
                        }
                    },
                    requester = optionFocusRequester,
                ) {
                    OptionButtonContent(
                        option = controlOption,
                    )
                }
            }
        }
    }
}
