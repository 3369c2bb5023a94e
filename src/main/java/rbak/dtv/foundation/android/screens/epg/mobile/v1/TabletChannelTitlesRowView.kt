/*
 * Shows channel titles as a horizontal row of tab-like texts, with the selected title in the
 * primary text color. When selectedIndex changes, the row animates that title to the start, and
 * flings snap titles to the start edge. The last title's width is measured when it is placed and
 * feeds back into the row's end padding. A vertical navigation rail enlarges the bounce padding,
 * which is subtracted from that end padding.
 */
package rbak.dtv.foundation.android.screens.epg.mobile.v1

import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import rbak.dtv.foundation.android.extensions.NavigationRailWidthInDp
import rbak.dtv.foundation.android.extensions.debounceClickable
import rbak.theme.android.extensions.pxToDp
import rbak.dtv.foundation.android.views.mobile.MobileLazyRowView
import rbak.platform.extensions.getDeviceOrientation
import rbak.theme.android.extensions.ScreenWidthInDp
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.accessibilityBorder
import rbak.views.android.common.views.common.CommonTextView

import unnamed.DeviceOrientation
import unnamed.LocalDeviceType
import unnamed.StableList
import unnamed.isTablet

/**
 * Lower bound for the end padding; the bounce padding is subtracted after this bound is applied.
 */
private const val DEFAULT_PADDING_START = 24
private const val SPACE_BETWEEN_ITEMS = 56

@Composable
fun TabletChannelTitlesRowView(
    modifier: Modifier,
    channelTitles: StableList<String>,
    onItemSelected: (Int) -> Unit,
    selectedIndex: Int,
) {
    val lazyListState = rememberLazyListState()

    // Stays 0 until the last title is placed, so the end padding first uses the full screen width.
    // Reading this state during composition recomposes the row once the measured width arrives.
    val selectedItemWidthPx = remember { mutableIntStateOf(0) }

    // Keyed on selectedIndex, so each new selection restarts the effect and cancels any scroll
    // still running for the previous selection.
    LaunchedEffect(selectedIndex) { lazyListState.animateScrollToItem(selectedIndex) }

    // End padding wide enough for the last title to scroll to the start edge
    val effectiveStartPadding =
        ScreenWidthInDp()
            .minus(selectedItemWidthPx.intValue.pxToDp())
            .coerceAtLeast(DEFAULT_PADDING_START.dp)
            .minus(calculateBouncePadding())

    // Example: on an 800dp portrait tablet with a 120dp last title, 800 - 120 = 680dp is above the
    // 24dp floor. Subtracting the 24dp bounce then leaves 656dp of end padding.
    val contentPadding =
        PaddingValues(
            start = Size.forDevice(tablet = 24).dp,
            end = effectiveStartPadding,
        )

    // Snapping to SnapPosition.Start matches animateScrollToItem, which also places its target at
    // the start of the viewport.
    MobileLazyRowView(
        modifier = modifier,
        state = lazyListState,
        values = contentPadding,
        horizontal = Arrangement.spacedBy(Size.forDevice(tablet = SPACE_BETWEEN_ITEMS).dp),
        vertical = Alignment.CenterVertically,
        behavior = rememberSnapFlingBehavior(lazyListState = lazyListState, snapPosition = SnapPosition.Start),
    ) {
        channelTitlesItems(
            channelTitles = channelTitles,
            selectedIndex = selectedIndex,
            onItemSelected = onItemSelected,
            selectedItemWidthPx = selectedItemWidthPx,
        )
    }
}

private fun LazyListScope.channelTitlesItems(
    channelTitles: StableList<String>,
    selectedIndex: Int,
    onItemSelected: (Int) -> Unit,
    selectedItemWidthPx: MutableIntState,
) {
    items(count = channelTitles.size) { index ->
        val isSelected = selectedIndex == index
        val tabColor =
            if (isSelected) Theme.colors.textPrimary else Theme.colors.textSecondary

        CommonTextView(
            modifier =
                Modifier
                    .onPlaced {
                        // Only the last index writes the shared width, because only that item
                        // needs extra end space to reach the start edge.
                        if (index == channelTitles.lastIndex) {
                            selectedItemWidthPx.intValue = it.size.width
                        }
                    }.accessibilityBorder(shape = CircleShape)
                    .debounceClickable { onItemSelected(index) }
                    .semantics(mergeDescendants = false) {
                        role = Role.Tab
                        selected = (index == selectedIndex)
                    },
            text = channelTitles[index],
            style = Theme.typography.h5,
            color = tabColor,
            maxLines = 3,
            overflow = TextOverflow.Visible,
            textAlign = TextAlign.Start,
        )
    }
}

@Composable
private fun calculateBouncePadding(): Dp =
    if (isNavigationRailVertical()) {
        // A vertical rail takes up horizontal space, so its width plus a tablet size of 16 is
        // subtracted instead of the plain 24dp.
        NavigationRailWidthInDp() + Size.forDevice(tablet = 16).dp
    } else {
        24.dp
    }

/**
 * True only for a tablet in landscape; a phone in landscape gives false.
 */
@Composable
private fun isNavigationRailVertical() =
    LocalDeviceType.current.isTablet() && getDeviceOrientation() == DeviceOrientation.LANDSCAPE
