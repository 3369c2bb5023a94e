/*
 * Renders the spatial player's row of control buttons and, behind an options button, a two-level
 * popup of player options. The top composable reads popup visibility from PlayerViewModel and owns
 * a pressed index that the popup content reads and updates. An index of -1 shows the root list of
 * items, and a valid index shows that item's header with its ControlOptionList. Tapping a root row
 * sets the index, and the header's back row resets it to -1, as does toggling or reopening the
 * popup. The popup is shown through the supplied host, which receives the measured height of the
 * options button.
 */
package com.dorrilix.player.views.spatial

import kotlinx.collections.immutable.ImmutableList
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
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
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dorrilix.player.R
import com.dorrilix.player.easelive.ui.EaseLiveViewModel
import com.dorrilix.player.views.common.PlayerViewModel
import com.dorrilix.player.views.mobile.ControlOptionList
import com.dorrilix.player.views.shared.OptionButtonView

import rbak.theme.android.extensions.ScreenHeightInDp
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.accessibilityBorder
import rbak.views.android.common.views.common.CommonTextView
import rbak.views.android.common.views.spatial.button.SpatialLongPressableIconButton

/**
 * Buttons are laid out left to right: EaseLive buttons, then jump-to-live when the callbacks allow
 * it, then the options button. The options button appears only when items is non-empty, so with an
 * empty list no popup is shown even if the view model reports it visible.
 */
@Composable
fun SpatialFullSpacePlayerOptionsView(
    items: ImmutableList<PlayerMediaControlUiModel>,
    callbacks: PlayerCallbacks,
    onChange: (item: PlayerMediaControlUiModel, index: Int) -> Unit,
    onDismiss: () -> Unit,
    host: PlayerPopupHost,
) {
    // The screen height is passed down to cap the popup at 80% of it and to size
    // ControlOptionList.
    val height: Dp = ScreenHeightInDp()

    // One requester is shared by every root row, the header and ControlOptionList.
    val requester = remember { FocusRequester() }
    // The value -1 selects the root list, and any valid index selects the item whose sub-options
    // are shown. It is remembered here, outside the host content, so the selection survives
    // recomposition of the popup.
    val pressedIndex = remember { mutableIntStateOf(-1) }
    // The scroll state is hoisted here because OptionRootList leaves composition while a detail
    // view is shown. Keeping it here restores the root list's scroll position when the user comes
    // back.
    val lazyState = rememberLazyListState()

    val viewModel = hiltViewModel<PlayerViewModel>()
    // The value is false until the flow's first emission, so the popup starts closed.
    val isVisible = viewModel.isOptionVisible.collectAsStateWithLifecycle(initialValue = false)
    // The effect is keyed on the value, so it runs only when visibility changes. It resets only on
    // a change to true.
    LaunchedEffect(isVisible.value) { if (isVisible.value) pressedIndex.intValue = -1 } // close all on next open

    // This toggle serves both the button and the popup's dismiss request. The index is reset
    // first, so closing from a detail view never leaves that view selected.
    val onOptionsClick: () -> Unit = {
        pressedIndex.intValue = -1
        viewModel.setOptionVisible(!isVisible.value)
    }

    // height of the options button, used to place the popup
    val buttonHeight = remember { mutableIntStateOf(0) }

    // The gap between buttons depends on the device type.
    Row(
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(Size.forDevice(iPad = 16, iPhone = 10, tv = 10, vision = 12).dp),
    ) {
        val optionIcon = R.drawable.ic_xr_options

        val easeVM = hiltViewModel<EaseLiveViewModel>()
        // The list is null before the first emission, which draws no buttons. A null isActive
        // draws the button unselected, and a missing label gives an empty content description.
        easeVM.easeLiveButtons.collectAsStateWithLifecycle(initialValue = null).value?.forEach { button ->
            SpatialLongPressableIconButton(
                style = DefaultSpatialButtonStyle,
                colors = spatialButtonColors,
                isSelected = button.isActive ?: false,
                icon = R.drawable.easelive_button,
                imageUrl = button.imageUrl,
                contentDescription = button.accessibilityLabel ?: "",
            ) { easeVM.onButton(button) }
        }

        if (callbacks.canJumpToLive()) {
            // This button's click calls onDismiss.
            SpatialLongPressableIconButton(
                modifier = Modifier.accessibilityBorder(CircleShape),
                style = DefaultSpatialButtonStyle,
                colors = spatialButtonColors,
                icon = R.drawable.ic_skip_next,
                contentDescription = stringResource(id = R.string.accessibility_jump_to_live),
                onClick = onDismiss,
            )
        }

        if (items.isNotEmpty()) {
            // The Box groups the options button with the popup host so both share one anchor.
            Box(contentAlignment = Alignment.TopStart) {
                SpatialLongPressableIconButton(
                    modifier = Modifier
                        .accessibilityBorder(CircleShape)
                        .onSizeChanged { buttonHeight.intValue = it.height },
                    style = DefaultSpatialButtonStyle,
                    colors = spatialButtonColors,
                    icon = optionIcon,
                    contentDescription = stringResource(id = R.string.accessibility_player_control_options),
                    onClick = onOptionsClick,
                )
                if (isVisible.value) {
                    // Because isVisible is true inside this branch, calling onOptionsClick from
                    // the dismiss request always closes the popup.
                    host.invoke(
                        buttonHeight.intValue,
                        false,
                        onDismissRequest = {
                            pressedIndex.intValue = -1
                            onOptionsClick()
                        },
                    ) {
                        // Inside the popup, onChange selects a row and onDismiss only returns to
                        // the root list without closing the popup. onSelectionChange forwards the
                        // caller's onChange with the chosen item and index.
                        OptionPopUpContent(
                            items,
                            lazyState,
                            pressedIndex.intValue,
                            height,
                            onChange = { index -> pressedIndex.intValue = index },
                            onDismiss = { pressedIndex.intValue = -1 },
                            onSelectionChange = onChange,
                            requester = requester,
                        )
                    }
                }
            }
        }
    }
}

/**
 * The popup panel has a fixed width of 270dp, and its height is capped at 80% of the screen. For
 * example, an 800dp screen gives a cap of 640dp, and shorter content keeps its own height.
 */
@Composable
private fun OptionPopUpContent(
    items: ImmutableList<PlayerMediaControlUiModel>,
    lazyState: LazyListState,
    pressedIndex: Int,
    screenHeight: Dp,
    onChange: (index: Int) -> Unit,
    onDismiss: () -> Unit,
    onSelectionChange: (item: PlayerMediaControlUiModel, index: Int) -> Unit,
    requester: FocusRequester,
) {
    val maxWidth: Dp = 270.dp
    val maxHeight: Dp = screenHeight * 0.8f

    Box(
        modifier = Modifier
            .background(
                color = Theme.colors.dark1,
                shape = RoundedCornerShape(Size.forDevice(vision = 12).dp),
            )
            .width(maxWidth)
            .heightIn(max = maxHeight),
        contentAlignment = Alignment.TopStart,
    ) {
        // The content is keyed on the pressed index, so each selection change crossfades between
        // the root list and a detail view.
        AnimatedContent(
            targetState = pressedIndex,
            transitionSpec = { fadeIn() togetherWith fadeOut() },
            label = "Options list animation",
        ) {
            // -1 or any index outside the list shows the root list
            val element = items.getOrNull(it)
            // A negative or out-of-range index falls back to the root list.
            if (element == null) {
                OptionRootList(items = items, scrollState = lazyState, onChange = onChange, requester)
            } else {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier,
                ) {
                    // The header's back row calls onDismiss, which sets the index to -1 and
                    // returns to the root list.
                    OptionItemListHeader(mediaElement = element, onDismiss, requester)
                    // A chosen option goes straight to onSelectionChange, and the pressed index is
                    // left unchanged.
                    ControlOptionList(
                        element,
                        screenHeight,
                        onSelectionChange,
                        {},
                        requester,
                    )
                }
            }
        }
    }
}

/**
 * The list draws one row per item, with a divider between neighbouring rows but none after the
 * last.
 */
@Composable
private fun OptionRootList(
    items: ImmutableList<PlayerMediaControlUiModel>,
    scrollState: LazyListState,
    onChange: (index: Int) -> Unit,
    requester: FocusRequester,
) {
    LazyColumn(
        state = scrollState,
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Each row captures its own index, so a tap reports the item's position in items.
        itemsIndexed(items) { index, item ->
            OptionRootListItem(item, { onChange(index) }, requester = requester)

            // For three items, dividers follow indexes 0 and 1, and lastIndex 2 gets none.
            if (index != items.lastIndex) {
                HorizontalDivider(
                    color = Theme.colors.light10,
                    modifier = Modifier
                        .height(Size.forDevice(iPhone = 1, tv = 1, vision = 1).dp),
                )
            }
        }
    }
}

/**
 * A root row shows the item's icon, its title and a trailing chevron, and the whole row is one
 * button.
 */
@Composable
private fun OptionRootListItem(
    mediaElement: PlayerMediaControlUiModel,
    onClick: () -> Unit,
    requester: FocusRequester,
) {
    // Content padding is zero, so the Row's own horizontal padding sets the inset.
    OptionButtonView(
        modifier = Modifier.fillMaxWidth(),
        onClick = onClick,
        focusRequester = requester,
        contentPadding = PaddingValues(Size.zero().dp),
        shape = MaterialTheme.shapes.medium,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = Size.forDevice(iPhone = 12, tv = 12, vision = 12).dp,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon has a null description, so the title text carries the row's meaning.
            Image(
                painter = painterResource(
                    id = mediaElement.option.iconRes,
                ),
                contentDescription = null,
                modifier = Modifier.size(Size.forDevice(iPhone = 20, tv = 20, vision = 20).dp),
            )
            Spacer(modifier = Modifier.width(Size.forDevice(iPhone = 8, tv = 8, vision = 8).dp))

            // The weight makes the title take all width left by the two icons. Long titles are cut
            // to one line with an ellipsis, which keeps the chevron in place.
            CommonTextView(
                modifier = Modifier.weight(1f),
                text = stringResource(mediaElement.option.titleRes),
                style = Theme.typography.label,
                color = Theme.colors.textPrimary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Start,
            )

            // The chevron is tinted white regardless of the drawable's own colours.
            Image(
                painter = painterResource(id = R.drawable.ic_chevron_right),
                contentDescription = null,
                modifier = Modifier.size(Size.forDevice(vision = 22).dp),
                colorFilter = ColorFilter.tint(Theme.colors.white1),
            )
        }
    }
}

/**
 * The header of a detail view shows a back icon and the selected item's title. A tap anywhere on
 * the row triggers onClick.
 */
@Composable
private fun OptionItemListHeader(
    mediaElement: PlayerMediaControlUiModel,
    onClick: () -> Unit,
    requester: FocusRequester,
) {
    OptionButtonView(
        modifier = Modifier.fillMaxWidth(),
        onClick = onClick,
        focusRequester = requester,
        contentPadding = PaddingValues(Size.zero().dp),
        shape = MaterialTheme.shapes.medium,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = Size.forDevice(iPhone = 12, tv = 12, vision = 12).dp,
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Unlike the root-row icon, the back icon has its own spoken description.
            Image(
                painter = painterResource(id = R.drawable.ic_back),
                contentDescription = stringResource(id = R.string.accessibility_back),
                modifier = Modifier.size(
                    Size.forDevice(
                        vision = 22,
                    ).dp,
                ),
                colorFilter = ColorFilter.tint(Theme.colors.white1),
            )

            Spacer(modifier = Modifier.width(Size.forDevice(vision = 8).dp))
            // The title uses the same one-line, ellipsized style as the root rows, so an item
            // reads the same in both views.
            CommonTextView(
                modifier = Modifier.weight(1f),
                text = stringResource(mediaElement.option.titleRes),
                style = Theme.typography.label,
                color = Theme.colors.textPrimary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Start,
            )
        }
    }
}
