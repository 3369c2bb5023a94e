/*
 * Draws the portrait mobile player's bottom-right action row and a pop-up sheet of media control
 * categories, each of which expands into its list of choices. MobilePortraitPlayerOptionsView owns
 * the shared state: which category is expanded (-1 for none), the options icon's bounds in the
 * root, and the toggle and dismiss lambdas, both of which collapse any expanded category.
 * PopUpContent draws each category through PopUpOptionsHeaderWithList, which in turn expands
 * ControlOptionListContent. With accessibility on, AccessibilityFocusOnAppearEffect moves focus
 * into content once its enter animation ends. An invisible sentinel after the last category closes
 * the sheet, and dismissing hands focus back to the options icon.
 */
package com.dorrilix.player.views.mobile

import android.os.Bundle
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInRoot
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.times
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.input.pointer.pointerInput
import androidx.tv.material3.MaterialTheme

import com.dorrilix.player.R
import com.dorrilix.player.easelive.ui.EaseLiveButtons
import com.dorrilix.player.views.accessibility.playerFocusTarget
import com.dorrilix.player.views.accessibility.rememberPlayerFocusTarget
import com.dorrilix.player.views.common.JumpToLiveButtonView
import com.dorrilix.player.views.shared.OptionButtonView

import kotlinx.coroutines.flow.first

import rbak.theme.android.extensions.ScreenHeightInDp
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.accessibilityBorder
import rbak.views.android.common.extensions.rememberAccessibilityEnabled
import rbak.views.android.common.views.common.CommonLongPressableIconButton
import rbak.views.android.common.views.common.CommonTextView

import com.dorrilix.player.views.accessibility.PlayerFocusTarget
import unnamed.PlayerLiveState
import unnamed.PlayerMediaControlList
import unnamed.PlayerMediaControlUiModel
import unnamed.accessibilityDismissAction

/**
 * Picking a choice inside an expanded category runs onToggleOptions, then onClickOption, then
 * onDismiss, in that order; the sheet itself shows only while both showControlOptionsList and
 * isControlsVisible are true.
 */
@Composable
fun MobilePortraitPlayerOptionsView(
    focusRequester: FocusRequester = FocusRequester(),
    controlOptions: PlayerMediaControlList,
    liveState: PlayerLiveState,
    onClickOption: (PlayerMediaControlUiModel, Int) -> Unit,
    onClickJumpLive: () -> Unit,
    onDismiss: () -> Unit,
    isControlsVisible: Boolean,
    showControlOptionsList: Boolean,
    onShowControlOptionsListChange: (Boolean) -> Unit
) {
    val density = LocalDensity.current
    val screenHeightInDp = ScreenHeightInDp()
    val accessibilityEnabled = rememberAccessibilityEnabled()
    val view = LocalView.current
    // Only the requester from the first composition is kept; a different requester passed later is
    // ignored.
    val iconFocusRequester = remember { focusRequester }
    // Index of the expanded category in controlOptions; -1 means every category is collapsed.
    val selectedIndex = remember { mutableIntStateOf(-1) }
    // Held here rather than inside the sheet so the list's scroll position survives the sheet
    // leaving and re-entering composition.
    val initialListState = rememberLazyListState()
    val focusTarget = rememberPlayerFocusTarget()
    // Stays null until the options icon has been laid out; it then holds the icon's last reported
    // bounds.
    val iconBounds = remember { mutableStateOf<Rect?>(null) }
    // 24dp in whole pixels, recomputed only when density changes; at density 3.0 this gives 72.
    val offsetPx = remember(density) { with(density) { 24.dp.toPx() }.toInt() }
    // Icon top plus the 24dp offset, as Dp. With the icon top at 1500px and density 3.0: (1500 +
    // 72) / 3 = 524dp. Before the icon is laid out, the top counts as 0, so the height is just
    // 24dp.
    val popUpHeight = with(density) { ((iconBounds.value?.top?.toInt() ?: 0) + offsetPx).toDp() }
    // Flips visibility and always collapses the expanded category, so a reopened sheet starts
    // fully collapsed.
    val onToggleOptions = {
        onShowControlOptionsListChange(!showControlOptionsList)
        selectedIndex.intValue = -1
    }
    // Closes rather than flips, so repeated calls leave the sheet hidden.
    val onDismissOptions = {
        if (accessibilityEnabled) {
            // Hand accessibility focus back to the options icon once the list closes
            iconFocusRequester.requestFocus()
            view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
        }
        onShowControlOptionsListChange(false)
        selectedIndex.intValue = -1
    }
    // Collapses the expanded category when the controls hide. showControlOptionsList is left
    // unchanged, so when the controls return the sheet shows again with nothing expanded.
    LaunchedEffect(isControlsVisible) {
        if (!isControlsVisible) {
            selectedIndex.intValue = -1
        }
    }

    Box(
        modifier = Modifier.wrapContentSize()
    ) {
        // The row is pinned to the bottom-end of the wrap-content box, and the pop-up is drawn
        // over it in the same box.
        Row(
            modifier = Modifier
                .align(Alignment.BottomEnd),
            horizontalArrangement = Arrangement.spacedBy(Size.forDevice(tv = 16, mobile = 10, tablet = 10).value)
        ) {
            EaseLiveButtons()
            if (liveState.isJumpToLiveAvailable()) {
                JumpToLiveButtonView(onClickJumpLive)
            }
            // Without options, the icon is not drawn and iconBounds keeps whatever it last held.
            if (controlOptions.isNotEmpty()) {
                PlayerOptionsIcon(iconFocusRequester, onToggleOptions) {
                    iconBounds.value = it.boundsInRoot()
                }
            }
        }
        AnimatedVisibility(
            visible = showControlOptionsList && isControlsVisible
        ) {
            // LaunchedEffect(Unit) inside the animated content restarts each time the content
            // enters, so focus moves in on every opening.
            AccessibilityFocusOnAppearEffect(this, focusTarget)
            PopUpContent(
                popUpHeight,
                controlOptions,
                initialListState,
                selectedIndex.intValue,
                screenHeightInDp,
                onToggleOptions,
                onDismissOptions,
                { index ->
                    selectedIndex.intValue = if (selectedIndex.intValue == index) -1 else index
                },
                onClickOption,
                focusTarget,
                onDismiss
            )
        }
    }
}

/**
 * Composes nothing and starts no effect when accessibility is off.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
private fun AccessibilityFocusOnAppearEffect(
    animatedVisibilityScope: AnimatedVisibilityScope,
    focusTarget: PlayerFocusTarget
) {
    if (!rememberAccessibilityEnabled()) return
    val view = LocalView.current
    val focusManager = LocalFocusManager.current
    LaunchedEffect(Unit) {
        // Move accessibility focus only once the enter animation has settled
        snapshotFlow { animatedVisibilityScope.transition.isRunning }.first { !it }
        // Current focus is cleared before the target is requested.
        focusManager.clearFocus()
        focusTarget.requestFocus()
        // The content-changed event is sent after the focus request.
        view.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED)
    }
}

// Invisible node after the last option; reaching it with accessibility navigation leaves the options
@Composable
private fun AccessibilityForwardExitSentinel(
    onExit: () -> Unit
) {
    // The factory below runs once, so the delegate reads the latest onExit through this state
    // instead of capturing the first lambda.
    val currentOnExit by rememberUpdatedState(onExit)
    val label = stringResource(R.string.accessibility_player_control_options)
    AndroidView(
        factory = { context ->
            View(context).apply {
                contentDescription = label
                // Marks the plain view so accessibility services visit it in traversal.
                importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                accessibilityDelegate = object : View.AccessibilityDelegate() {
                    override fun performAccessibilityAction(host: View, action: Int, args: Bundle?): Boolean {
                        // Any accessibility-focus request on this node, such as swiping forward
                        // past the last category, runs onExit. The action still goes on to default
                        // handling, so the result reports what the platform did with it.
                        if (action == AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS) {
                            currentOnExit()
                        }
                        return super.performAccessibilityAction(host, action, args)
                    }
                }
            }
        },
        modifier = Modifier.fillMaxWidth().height(1.dp)
    )
}

/**
 * touchAreaHeight and the tap-to-close handler apply only when accessibility is enabled; otherwise
 * the outer box wraps the sheet.
 */
@Composable
private fun PopUpContent(
    touchAreaHeight: Dp,
    controlOptions: PlayerMediaControlList,
    initialListState: LazyListState,
    selectedIndex: Int,
    screenHeightInDp: Dp,
    onToggleOptions: () -> Unit,
    onDismiss: () -> Unit,
    onSelectIndex: (Int) -> Unit,
    onClickOption: (PlayerMediaControlUiModel, Int) -> Unit,
    focusTarget: PlayerFocusTarget,
    onOptionDismiss: () -> Unit
) {
    val a11yEnabled = rememberAccessibilityEnabled()
    // With accessibility on, a 294dp-wide box whose height reaches from the root top to just below
    // the icon catches taps around the sheet. Each tap calls onToggleOptions, which closes the
    // sheet because it is open.
    val optionsSheetSizing = if (a11yEnabled) Modifier
        .width(294.dp)
        .height(touchAreaHeight)
        // A tap around the sheet closes the options
        .pointerInput(Unit) { detectTapGestures { onToggleOptions() } } else Modifier

    Box(
        modifier = optionsSheetSizing
    ) {
        // The 270dp sheet plus its 24dp end padding fills the 294dp accessibility box exactly,
        // aligned to its bottom-end corner.
        Box(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .padding(end = 24.dp, bottom = 24.dp)
                .background(Theme.colors.dark1, RoundedCornerShape(Size.forDevice(mobile = 12, tablet = 12).value))
                .width(270.dp)
                .wrapContentHeight()
                .then(
                    if (a11yEnabled) {
                        // Keeps touches on the sheet from reaching the tap handler behind it
                        Modifier.pointerInput(Unit) {
                            // Consumes every pointer change until the pointerInput coroutine is
                            // cancelled, when the sheet leaves composition or accessibility turns
                            // off.
                            awaitPointerEventScope {
                                while (true) {
                                    awaitPointerEvent().changes.forEach { it.consume() }
                                }
                            }
                        }
                    } else {
                        Modifier
                    }
                )
                .semantics { isTraversalGroup = true }
                .accessibilityDismissAction(onDismiss, a11yEnabled)
        ) {
            LazyColumn(
                modifier = Modifier
                    .fillMaxWidth(),
                state = initialListState
            ) {
                // Draws one expandable header per category; its checked state comes from the
                // hoisted selectedIndex.
                itemsIndexed(controlOptions) { index, item ->
                    val isChecked = selectedIndex == index
                    // Remembered per item slot, so each header keeps its own requester across
                    // recompositions.
                    val focusRequester = remember { FocusRequester() }
                    // Only the first category carries the shared focus target, which is where
                    // AccessibilityFocusOnAppearEffect lands when the sheet opens. It becomes
                    // focusable only with accessibility on.
                    val focusModifier = if (index == 0) {
                        Modifier.playerFocusTarget(focusTarget).focusable(enabled = a11yEnabled)
                    } else {
                        Modifier
                    }
                    PopUpOptionsHeaderWithList(
                        modifier = focusModifier,
                        item = item,
                        isChecked = isChecked,
                        onClickOption = { onSelectIndex(index) },
                        buttonHeightInDp = screenHeightInDp,
                        onClickOptionItem = { option, optionIndex ->
                            onToggleOptions()
                            onClickOption(option, optionIndex)
                        },
                        focusRequester = focusRequester,
                        onDismiss = onOptionDismiss
                    )
                    // Dividers go only between categories; for three categories, indexes 0 and 1
                    // get one and index 2 does not.
                    if (index != controlOptions.lastIndex) {
                        HorizontalDivider(
                            modifier = Modifier.height(Size.forDevice(mobile = 1, tablet = 1).value),
                            color = Theme.colors.light10
                        )
                    }
                }
                // The sentinel is appended as the list's last item only in accessibility mode,
                // after every category.
                if (a11yEnabled) {
                    item {
                        AccessibilityForwardExitSentinel(onDismiss)
                    }
                }
            }
        }
    }
}

/**
 * Reports the icon's coordinates on every global layout change, so iconBounds follows the icon
 * when it moves.
 */
@Composable
private fun PlayerOptionsIcon(
    focusRequester: FocusRequester,
    onClick: () -> Unit,
    onPositioned: (LayoutCoordinates) -> Unit
) {
    CommonLongPressableIconButton(
        modifier = Modifier
            .focusRequester(focusRequester)
            .focusable()
            .accessibilityBorder(CircleShape)
            .onGloballyPositioned {
                // The parent converts these coordinates to root bounds and uses them to size the
                // pop-up's touch area.
                onPositioned(it)
            },
        iconRes = R.drawable.ic_portrait_control_list,
        contentDescription = stringResource(R.string.accessibility_player_control_options),
        onClick = onClick
    )
}

/**
 * Public entry that never passes a focus target, so its list starts scrolled to the top and no
 * option claims accessibility focus.
 */
@Composable
fun ControlOptionList(
    item: PlayerMediaControlUiModel,
    buttonHeightInDp: Dp,
    onClickOption: (PlayerMediaControlUiModel, Int) -> Unit,
    onDismiss: () -> Unit,
    focusRequester: FocusRequester? = null
) {
    ControlOptionListContent(item, buttonHeightInDp, onClickOption, onDismiss, focusRequester)
}

@Composable
private fun ControlOptionListContent(
    item: PlayerMediaControlUiModel,
    buttonHeightInDp: Dp,
    onClickOption: (PlayerMediaControlUiModel, Int) -> Unit,
    onDismiss: () -> Unit,
    focusRequester: FocusRequester? = null,
    focusTarget: PlayerFocusTarget? = null
) {
    // First selected option, or 0 if there is none or the list is empty. For [A, B*, C] this gives
    // 1. It is recomputed only when item.options changes.
    val initialIndex = remember(item.options) {
        val selectedIndex = item.options.indexOfFirst { it.isSelected }
        if (selectedIndex >= 0) selectedIndex else 0
    }
    // Only with a focus target does the list start scrolled to the selected option, which keeps
    // the item that will take focus on screen. The initial index applies only when the state is
    // first created.
    val listState = rememberLazyListState(if (focusTarget != null) initialIndex else 0)
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .heightIn(max = 0.6f * buttonHeightInDp),
        state = listState
    ) {
        // Every option, including the first, gets a divider above it, which separates the first
        // option from the category header.
        itemsIndexed(item.options) { index, option ->
            val defaultFocusRequester = remember { FocusRequester() }
            // Only the initially selected option takes the accessibility focus target
            val itemFocusTarget = if (focusTarget == null || index != initialIndex) null else focusTarget
            val isSelected = option.isSelected
            HorizontalDivider(
                modifier = Modifier.height(Size.forDevice(mobile = 1, tablet = 1).value),
                color = Theme.colors.light10
            )
            // The option that holds the focus target must also be focusable for the focus request
            // to land on it.
            val itemFocus = if (itemFocusTarget != null) {
                Modifier.playerFocusTarget(itemFocusTarget).focusable()
            } else {
                Modifier
            }
            OptionButtonView(
                modifier = Modifier
                    .then(itemFocus)
                    .fillMaxWidth()
                    .padding(vertical = Size.forDevice(mobile = 2, tablet = 2).value),
                onClick = {
                    onClickOption(item, index)
                    onDismiss()
                },
                requester = focusRequester ?: defaultFocusRequester,
                shape = MaterialTheme.shapes.medium
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Only selected options show the check mark, and its content description
                    // announces the selection.
                    if (isSelected) {
                        Image(
                            painter = painterResource(R.drawable.ic_check),
                            contentDescription = stringResource(R.string.accessibility_selected_option),
                            colorFilter = ColorFilter.tint(Theme.colors.white1)
                        )
                    }
                    CommonTextView(
                        text = option.label(),
                        style = Theme.typography.label,
                        color = Theme.colors.textPrimary,
                        textAlign = TextAlign.Start
                    )
                }
            }
        }
    }
}

/**
 * Header button for one category; when isChecked it rotates its chevron and expands the category's
 * choices below it.
 */
@Composable
private fun PopUpOptionsHeaderWithList(
    modifier: Modifier = Modifier,
    item: PlayerMediaControlUiModel,
    isChecked: Boolean,
    onClickOption: () -> Unit,
    buttonHeightInDp: Dp,
    onClickOptionItem: (PlayerMediaControlUiModel, Int) -> Unit,
    focusRequester: FocusRequester,
    onDismiss: () -> Unit
) {
    // 90 degrees points the right-facing chevron down when expanded; the change animates over
    // 300ms both ways.
    val degrees = if (isChecked) 90F else 0f
    val rotation by animateFloatAsState(
        targetValue = degrees,
        animationSpec = tween(300),
        label = "IconRotation Animation"
    )
    val accessibilityEnabled = rememberAccessibilityEnabled()
    // A separate focus target owned by this header, handed to the expanded list so focus lands on
    // its initially selected option.
    val accessibilityFocusTarget = rememberPlayerFocusTarget()
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The caller's modifier goes on the header button, so the first category's header carries
        // the sheet's focus target.
        OptionButtonView(
            modifier = modifier.fillMaxWidth(),
            onClick = { onClickOption() },
            requester = focusRequester,
            contentPadding = PaddingValues(Size.zero().value),
            shape = MaterialTheme.shapes.medium
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Size.forDevice(mobile = 12, tablet = 12).value),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_chevron_right),
                    contentDescription = stringResource(R.string.accessibility_expand_collapse),
                    modifier = Modifier
                        .size(Size.forDevice(mobile = 22, tablet = 22).value)
                        .rotate(rotation),
                    colorFilter = ColorFilter.tint(Theme.colors.white1)
                )
                Spacer(Modifier.width(Size.forDevice(mobile = 8, tablet = 8).value))
                // controlType provides both the header's string resource and its trailing icon.
                val label = item.controlType
                CommonTextView(
                    modifier = Modifier.weight(1f),
                    text = stringResource(label.text()),
                    style = Theme.typography.label,
                    color = Theme.colors.textPrimary,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Image(
                    painter = painterResource(label.icon()),
                    contentDescription = stringResource(label.text()),
                    modifier = Modifier.size(Size.forDevice(mobile = 20, tablet = 20).value),
                )
            }
        }
        // Low-stiffness springs for both expand and shrink; the focus effect below waits for this
        // transition to stop.
        AnimatedVisibility(
            visible = isChecked,
            enter = expandVertically(spring(stiffness = Spring.StiffnessLow)),
            exit = shrinkVertically(spring(stiffness = Spring.StiffnessLow))
        ) {
            // Each expansion with accessibility on moves focus to the selected choice, or to the
            // first choice if none is selected, once the list has finished opening.
            AccessibilityFocusOnAppearEffect(this, accessibilityFocusTarget)
            // The focus target is handed to the list only when accessibility is on
            ControlOptionListContent(
                item,
                buttonHeightInDp,
                onClickOptionItem,
                onDismiss,
                focusTarget = if (accessibilityEnabled) accessibilityFocusTarget else null
            )
        }
    }
}
