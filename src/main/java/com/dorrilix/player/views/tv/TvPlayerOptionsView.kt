/*
 * Draws a TV row of player control buttons, each opening a popup list of choices for that control.
 * TvPlayerOptionsView lays out the row and keeps remembered state per option model: whether its
 * popup shows, and the pixel sizes of the button and the popup. renderPopup reads those sizes to
 * place a focusable Popup, and renderOptionList writes the popup's size back each time it is
 * placed. Pressing a button sets the view model's isAnyPopoverOpen flag and shows the popup;
 * dismissing clears the flag, and choosing an entry reports the model and index, clears the flag
 * and hides the popup.
 */
package com.dorrilix.player.views.tv

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupPositionProvider
import androidx.compose.ui.window.PopupProperties
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.tv.material3.MaterialTheme
import com.dorrilix.player.R
import com.dorrilix.player.easelive.ui.EaseLiveButtons
import com.dorrilix.player.views.common.JumpToLiveButtonView
import com.dorrilix.player.views.common.PlayerViewModel
import com.dorrilix.player.views.shared.OptionButtonView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonLongPressableIconButton
import rbak.views.android.common.views.common.CommonTextView
import unnamed.ControlOption
import unnamed.LayoutState
import kotlinx.collections.immutable.ImmutableList
import unnamed.PlayerMediaControlUiModel

/**
 * Entry point for the row; options supply both the buttons and the entries of each popup, and
 * onKeyEvent is forwarded to every popup's option list.
 */
@Composable
fun TvPlayerOptionsView(
    options: ImmutableList<PlayerMediaControlUiModel>,
    onKeyEvent: (KeyEvent) -> Boolean,
    liveState: LayoutState,
    onJumpToLive: () -> Unit,
    onOptionSelected: (PlayerMediaControlUiModel, Int) -> Unit
) {
    // This scope is handed down so an option click can hide its popup from a coroutine.
    val scope = rememberCoroutineScope()

    // The one view model instance obtained here is passed to every popup, so they all write the
    // same isAnyPopoverOpen flag.
    val playerViewModel: PlayerViewModel = hiltViewModel()

    // The row is bottom-aligned, and its spacing comes from Size.forDevice with the values 16, 10
    // and 10.
    Row(
        modifier = Modifier.wrapContentSize(),
        horizontalArrangement = Arrangement.spacedBy(
            Size.forDevice(16, 10, 10).dp
        ),
        verticalAlignment = Alignment.Bottom
    ) {
        // The extra buttons and the optional jump-to-live button come before the option buttons,
        // so the option buttons sit to their right.
        EaseLiveButtons()

        // Case for live
        if (liveState.canJumpToLive()) JumpToLiveButtonView(onJumpToLive)

        // Each option gets its own Box, so each button has its own remembered popup flag and size
        // holders.
        options.forEach { item ->
            Box(modifier = Modifier.wrapContentSize(), contentAlignment = Alignment.TopStart) {
                val showPopup = remember { mutableStateOf(false) }
                // All four sizes are in pixels and stay 0 until the first placement writes them,
                // so a popup placed before measurement is positioned from zeros.
                val buttonWidth = remember { mutableIntStateOf(0) }
                val buttonHeight = remember { mutableIntStateOf(0) }
                val popupHeight = remember { mutableIntStateOf(0) }
                val popupWidth = remember { mutableIntStateOf(0) }

                val desc = stringResource(id = item.control.titleRes())
                CommonLongPressableIconButton(
                    modifier = Modifier.onPlaced { coordinates ->
                        buttonWidth.intValue = coordinates.size.width
                        // The button's size is stored on placement so that the popup can be
                        // positioned from it.
                        buttonHeight.intValue = coordinates.size.height
                    },
                    iconRes = item.control.iconRes(),
                    contentDescription = desc
                ) {
                    // The flag is raised before the popup is shown; both popup exit paths in
                    // renderPopup lower it again.
                    playerViewModel.isAnyPopoverOpen = true
                    showPopup.value = true
                }

                // The popup is composed only while showPopup is true, so its option list and focus
                // requests are rebuilt each time it opens.
                androidx.compose.animation.AnimatedVisibility(visible = showPopup.value) {
                    renderPopup(
                        playerViewModel,
                        buttonWidth,
                        popupWidth,
                        buttonHeight,
                        popupHeight,
                        showPopup,
                        onKeyEvent,
                        item,
                        scope,
                        onOptionSelected
                    )
                }
            }
        }
    }
}

/**
 * Builds the popup body: a title, then a scrollable column with one focusable button per choice,
 * and it reports its own placed size back to the shared holders.
 */
@Composable
private fun renderOptionList(
    popupHeight: MutableIntState,
    popupWidth: MutableIntState,
    onKeyEvent: (KeyEvent) -> Boolean,
    item: PlayerMediaControlUiModel,
    scope: CoroutineScope,
    onOptionSelected: (PlayerMediaControlUiModel, Int) -> Unit,
    showPopup: MutableState<Boolean>
) {
    // The popup never shrinks below its last measured height, capped at 600
    val popupHeightDp = with(LocalDensity.current) { popupHeight.intValue.toDp().value.toInt() }
    // Example: a last height of 800 px at density 2 gives 400 dp, so minH is 400; 1400 px gives
    // 700 dp, which is capped to 600, matching maxHeight.
    val maxH = if (popupHeightDp > 600) 600 else popupHeightDp
    val minH = Size.forDevice(maxH, maxH, maxH).dp
    val maxHeight = Size.forDevice(600, 600, 600).dp

    // The size written here feeds both the next minimum height and the offset calculation in
    // renderPopup.
    Column(
        modifier = Modifier
            .padding(Size.forDevice(64, 64, 64).dp)
            .onPlaced { coordinates ->
                popupHeight.intValue = coordinates.size.height
                popupWidth.intValue = coordinates.size.width
            }
            .heightIn(minH, maxHeight)
            .background(
                Color(0xFF000F1E).copy(alpha = 0.45F),
                RoundedCornerShape(Size.forDevice(20, 20, 20).dp)
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The title area has a fixed height of 70 and is start-padded by 25.
        Column(
            modifier = Modifier
                .height(Size.forDevice(70, 70, 70).dp)
                .wrapContentWidth()
                .padding(start = Size.forDevice(25, 25, 25).dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.Start,
        ) {
            val title = stringResource(item.control.titleRes())
            CommonTextView(
                text = title,
                style = Theme.typography.body3,
                color = Theme.colors.textSecondary,
                textAlign = TextAlign.Center,
            )
        }

        Spacer(modifier = Modifier.height(Size.forDevice(10, 10, 10).dp))

        // onPreviewKeyEvent runs before the option buttons see a key, so onKeyEvent returning true
        // stops the key from reaching them.
        Column(
            modifier = Modifier
                .onPreviewKeyEvent { onKeyEvent(it) }
                .width(Size.forDevice(444, 444, 444).dp)
                .verticalScroll(rememberScrollState())
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The index passed to onOptionSelected is the entry's position in item.options.
            item.options.forEachIndexed { index, option ->
                val selected = remember { mutableStateOf(option.isSelected) }
                val focusRequester = remember { FocusRequester() }

                // Runs once when the entry first composes; focus goes to the currently chosen
                // option, and if none is chosen no focus request is made here.
                LaunchedEffect(Unit) {
                    if (option.isSelected) focusRequester.requestFocus()
                }

                // The local selected state starts from isSelected but then tracks only focus,
                // which drives the label colours.
                OptionButtonView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .onFocusChanged { selected.value = it.isFocused },
                    onClick = {
                        onOptionSelected(item, index)
                        scope.launch { showPopup.value = false }
                    },
                    requester = focusRequester,
                    shape = MaterialTheme.shapes.medium,
                    content = { renderOptionLabel(option, selected) }
                )
                // A spacer follows every entry, including the last.
                Spacer(Modifier.height(Size.forDevice(10, 10, 10).dp))
            }
        }
    }
}

/**
 * Draws one entry: its label fills the remaining width, and a check mark appears only for the
 * chosen option.
 */
@Composable
private fun renderOptionLabel(option: ControlOption, selected: MutableState<Boolean>) {
    val theme = Theme
    Row(
        modifier = Modifier,
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.Start
    ) {
        val label = option.label()
        CommonTextView(
            modifier = Modifier.weight(1.0f),
            text = label,
            style = theme.typography.body3,
            color = if (selected.value) theme.colors.textPrimary
            else theme.colors.textSecondary,
            textAlign = TextAlign.Start
        )

        // This uses option.isSelected, the chosen state, not the focus-tracking selected value.
        if (option.isSelected) {
            // The tint switches with focus, dark2 when focused and textPrimary otherwise.
            Image(
                painter = painterResource(id = R.drawable.ic_check),
                contentDescription = stringResource(id = R.string.accessibility_background),
                modifier = Modifier
                    .width(Size.forDevice(25, 25, 25).dp)
                    .height(Size.forDevice(20, 20, 20).dp),
                colorFilter = ColorFilter.tint(
                    if (selected.value) theme.colors.dark2 else theme.colors.textPrimary
                )
            )
        }
    }
}

/**
 * Shows the option list in a focusable Popup, so key input goes to the popup while it is open.
 */
@Composable
private fun renderPopup(
    viewModel: PlayerViewModel,
    buttonWidth: MutableIntState,
    popupWidth: MutableIntState,
    buttonHeight: MutableIntState,
    popupHeight: MutableIntState,
    showPopup: MutableState<Boolean>,
    onKeyEvent: (KeyEvent) -> Boolean,
    item: PlayerMediaControlUiModel,
    scope: CoroutineScope,
    onOptionSelected: (PlayerMediaControlUiModel, Int) -> Unit
) {
    val properties = PopupProperties(
        focusable = true,
        excludeFromSystemGesture = true
    )
    // Places the popup above the button, centered horizontally on it
    val positionProvider = object : PopupPositionProvider {
        // The offset uses the remembered sizes, not popupContentSize. Example: left 100, button
        // width 80, popup width 300 gives x = 100 + (-220)/2 = -10; top 500, button height 60,
        // popup height 400 gives y = 160, so the popup's bottom edge lines up with the button's
        // bottom edge.
        override fun calculatePosition(
            anchorBounds: IntRect,
            windowSize: IntSize,
            layoutDirection: LayoutDirection,
            popupContentSize: IntSize
        ): IntOffset = IntOffset(
            anchorBounds.left + (buttonWidth.intValue - popupWidth.intValue) / 2,
            anchorBounds.top + buttonHeight.intValue - popupHeight.intValue
        )
    }
    // On a dismiss request the popup clears the shared flag and hides itself.
    Popup(
        popupPositionProvider = positionProvider,
        onDismissRequest = {
            viewModel.isAnyPopoverOpen = false
            showPopup.value = false
        },
        properties = properties,
        content = {
            renderOptionList(popupHeight, popupWidth, onKeyEvent, item, scope, { model, index ->
                onOptionSelected(model, index)
                // The flag is cleared after the selection callback returns; the popup is hidden by
                // the click handler in renderOptionList.
                viewModel.isAnyPopoverOpen = false
            }, showPopup)
        })
}
