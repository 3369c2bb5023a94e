/*
 * Renders the home-space player's row of option buttons and the popup panel that each button
 * opens. The top composable places the live-related buttons first, then one icon button per
 * control. Each button keeps its own popup visibility flag and reports every toggle through
 * onOptionClick. While a popup is visible it hosts buildOptionsPanel, which lists the control's
 * options as rows built by buildOptionRow. Picking an option, tapping close or going back all run
 * the same closePopup lambda first; back also returns focus to the button that opened the popup.
 */
package com.dorrilix.player.views.spatial

import android.view.View
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.Image
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import com.dorrilix.player.R
import com.dorrilix.player.easelive.ui.EaseLiveButtons
import com.dorrilix.player.views.accessibility.playerFocusTarget
import com.dorrilix.player.views.accessibility.rememberPlayerFocusTarget
import com.dorrilix.player.views.common.JumpToLiveButtonView
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.rememberAccessibilityEnabled
import rbak.views.android.common.views.common.CommonIconView
import rbak.views.android.common.views.common.CommonTextView
import rbak.views.android.common.views.spatial.button.SpatialLongPressableIconButton
import unnamed.BadgeSet
import unnamed.ControlOption
import unnamed.DefaultIconButtonSize
import unnamed.DefaultIconButtonStyle
import unnamed.FocusDelayer
import unnamed.LayoutState
import unnamed.PlayerMediaControlUiModel
import unnamed.SpatialButtonVariant
import unnamed.onBackPressed

/**
 * Lays out the player option buttons and, per control, the popup holding its options.
 * onShowOptions receives the control and the chosen option's index, and onOptionClick receives
 * true when a popup opens and false when it closes.
 */
@Composable
fun SpatialHomeSpacePlayerOptionsView(
    controls: BadgeSet<PlayerMediaControlUiModel>,
    layoutState: LayoutState,
    onShowOptions: (PlayerMediaControlUiModel, Int) -> Unit,
    onJumpToLive: () -> Unit,
    onOptionClick: (Boolean) -> Unit,
) {
    // Created at this level, not inside the panel, so a coroutine launched from an option click
    // keeps running after the panel leaves composition on close.
    val scope = rememberCoroutineScope()
    val view = LocalView.current
    val accessibilityEnabled = rememberAccessibilityEnabled()

    // The spacing resolves to 16 on mobile, tablet and TV alike.
    Row(
        modifier = Modifier.wrapContentSize(),
        horizontalArrangement = Arrangement.spacedBy(
            Size.forDevice(mobile = 16, tablet = 16, tv = 16).value
        ),
        verticalAlignment = Alignment.Bottom,
    ) {
        EaseLiveButtons()

        // The jump-to-live button is composed only while layoutState allows it, so the control
        // buttons shift left when it is absent.
        if (layoutState.canJumpToLive()) {
            JumpToLiveButtonView(onJumpToLive)
        }

        // The remember calls inside this loop are positional, so popup width, visibility and focus
        // state belong to a slot in the list order rather than to a particular control.
        controls.forEach { control ->
            val popupWidth = remember { mutableIntStateOf(0) }

            // popupWidth is filled from the button's measured width and passed to the popup host
            // as widthPx; it stays 0 until the button is first measured.
            Box(
                modifier = Modifier.wrapContentSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                // popupVisible alone decides whether the popup is composed; popupShown is only
                // handed to focusRequestOnAppear.
                val popupVisible = remember { mutableStateOf(false) }
                val popupShown = remember { mutableStateOf(false) }
                val focusDelayer = rememberPlayerFocusTarget()
                val focusRequester = remember { FocusRequester() }

                // Hides the options popup and reports the change
                val closePopup: () -> Unit = {
                    onOptionClick(false)
                    popupVisible.value = false
                }

                // Keyed on the visibility flag, so the effect runs on first composition and
                // restarts on every open and every close, cancelling any run still in progress.
                LaunchedEffect(popupVisible.value) {
                    focusRequestOnAppear(
                        accessibilityEnabled = accessibilityEnabled,
                        focusDelayer = focusDelayer,
                        optionsFocusRequester = focusRequester,
                        view = view,
                        popupVisible = popupVisible,
                        popupShown = popupShown,
                    )
                }

                // The same resolved label serves as both the accessibility description and the
                // visible label.
                val description = stringResource(control.controlType.labelRes())

                // The focusRequester attached here is the target that the panel's back handler
                // refocuses after the popup closes.
                SpatialLongPressableIconButton(
                    modifier = Modifier
                        .focusRequester(focusRequester)
                        .focusable(accessibilityEnabled)
                        .onSizeChanged { popupWidth.intValue = it.width }
                        .semantics { contentDescription = description },
                    size = DefaultIconButtonSize,
                    style = DefaultIconButtonStyle,
                    styleHolder = SpatialButtonVariant.standard,
                    iconRes = control.controlType.iconRes(),
                    onCheckedChange = {
                        if (popupVisible.value) {
                            closePopup()
                        } else {
                            // As in closePopup, the change is reported before the flag flips.
                            onOptionClick(true)
                            popupVisible.value = true
                        }
                    },
                    label = description,
                )

                // The host is composed only while the flag is set, which is why visible is passed
                // as a constant true; closing removes the panel and cancels its effects.
                if (popupVisible.value) {
                    SpatialHomeModePopupHost(
                        widthPx = popupWidth.intValue,
                        alignEnd = false,
                        visible = true,
                        accessibilityEnabled = accessibilityEnabled,
                        onClick = closePopup,
                    ) {
                        buildOptionsPanel(
                            accessibilityEnabled = accessibilityEnabled,
                            focusDelayer = focusDelayer,
                            view = view,
                            onClick = closePopup,
                            optionsFocusRequester = focusRequester,
                            control = control,
                            scope = scope,
                            onShowOptions = onShowOptions,
                        )
                    }
                }
            }
        }
    }
}

/**
 * Builds the popup content: a header row with the control's label, then a scrollable list with one
 * button per option. Each exit path calls onClick, which is closePopup from the caller.
 */
@Composable
private fun buildOptionsPanel(
    accessibilityEnabled: Boolean,
    focusDelayer: FocusDelayer,
    view: View,
    onClick: () -> Unit,
    optionsFocusRequester: FocusRequester,
    control: PlayerMediaControlUiModel,
    scope: CoroutineScope,
    onShowOptions: (PlayerMediaControlUiModel, Int) -> Unit,
) {
    val localView = LocalView.current
    val focusManager = LocalFocusManager.current
    // Keyed on Unit, so it runs once each time the panel enters composition, which happens on
    // every popup opening.
    LaunchedEffect(Unit) {
        focusPanelOnAppear(
            accessibilityEnabled = accessibilityEnabled,
            focusDelayer = focusDelayer,
            focusManager = focusManager,
            view = localView,
        )
    }
    // Closes the panel and hands focus back to the options button
    val onBack: () -> Unit = {
        onClick()
        view.post { optionsFocusRequester.requestFocus() }
    }
    val size = Size
    val theme = Theme
    // clip comes before background, so the dark fill is drawn inside the rounded corners of radius
    // 12.
    Column(
        modifier = Modifier
            .onBackPressed(onBack, accessibilityEnabled)
            .animateContentSize()
            .clip(shape = RoundedCornerShape(size = size.forDevice(mobile = 12, tablet = 12, tv = 12).value))
            .background(color = theme.colors.dark4),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The header is 250 wide and 35 tall on every device type, and it is made focusable only
        // when accessibility is enabled.
        Row(
            modifier = Modifier
                .width(width = size.forDevice(mobile = 250, tablet = 250, tv = 250).value)
                .height(height = size.forDevice(mobile = 35, tablet = 35, tv = 35).value)
                .playerFocusTarget(focusDelayer)
                .focusable(enabled = accessibilityEnabled)
                .padding(start = size.forDevice(mobile = 25, tablet = 25, tv = 25).value),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            val header = stringResource(control.controlType.labelRes())
            CommonTextView(
                text = header,
                style = theme.typography.label,
                color = theme.colors.textSecondary,
                textAlign = TextAlign.Center,
            )
            // The close icon exists only for accessibility users; the weighted spacer takes the
            // leftover width of the 250-wide row and pushes the icon to its end.
            if (accessibilityEnabled) {
                Spacer(modifier = Modifier.weight(weight = 1.0f))
                CommonIconView(
                    modifier = Modifier
                        .clickable { onClick() }
                        .padding(end = size.forDevice(mobile = 10, tablet = 10, tv = 10).value),
                    painter = painterResource(R.drawable.ic_round_closed),
                    contentDescription = "Close options",
                    tint = Color.White,
                )
            }
        }
        // heightIn is applied before verticalScroll, so the list's viewport stops growing at 480
        // and any taller content scrolls inside it.
        Column(
            modifier = Modifier
                .width(width = size.forDevice(mobile = 250, tablet = 250, tv = 250).value)
                .heightIn(max = size.forDevice(mobile = 480, tablet = 480, tv = 480).value)
                .verticalScroll(state = rememberScrollState())
                .wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // A 1-high divider precedes every option, including the first, so three options draw
            // three dividers and the first one separates the list from the header.
            control.options.forEachIndexed { index, option ->
                Spacer(
                    modifier = Modifier
                         .fillMaxWidth()
                         .height(height = size.forDevice(mobile = 1, tablet = 1, tv = 1).value)
                         .background(color = theme.colors.light20),
                )

                // Rows are laid out in list order, so the index matches the option's position in
                // control.options.
                SpatialOptionButtonView(
                     modifier = Modifier.fillMaxWidth(),
                    onClick = {
                         onClick()
                         scope.launch {
                            onShowOptions(control, index)
                        }
                    },
                    content = {
                        buildOptionRow(option, this)
                    },
                )
            }
        }
    }
}

/**
 * Draws one option's content, with a check mark ahead of the label only when the option is
 * selected.
 */
@Composable
private fun buildOptionRow(option: ControlOption, scope: RowScope) {
    Row(
         modifier = Modifier.fillMaxSize(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        val theme = Theme
        // Unselected rows have no image, so their text starts at the left edge while selected rows
        // are offset by the 25-wide check mark.
        if (option.isSelected) {
            val size = Size
            Image(
                contentDescription = stringResource(R.string.accessibility_selected_option),
                painter = painterResource(R.drawable.ic_check),
                modifier = Modifier
                     .width(size.forDevice(mobile = 25, tablet = 25, tv = 25).value)
                    .height(height = size.forDevice(mobile = 20, tablet = 20, tv = 20).value),
                colorFilter = ColorFilter.tint(color = theme.colors.white1),
            )
        }
        // label() is called on every recomposition of this row, and its result is drawn
        // left-aligned in the primary text colour.
        val value = option.label()
        CommonTextView(
            text = value,
            style = theme.typography.label,
            color = theme.colors.textPrimary,
            textAlign = TextAlign.Start,
        )
    }
}
