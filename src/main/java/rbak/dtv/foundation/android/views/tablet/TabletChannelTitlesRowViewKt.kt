/*
 * Shows the channel titles as a horizontally scrolling row of tab labels, colouring the one at
 * selectedIndex as primary and passing the tapped position to onTabClick. A keyed effect scrolls
 * the selected tab to the row's start whenever the selection changes, and fling snapping settles
 * tabs at that same start edge. The end padding is derived from the screen width, the measured
 * width of the last tab and an inset that depends on the player layout and orientation.
 */
package rbak.dtv.foundation.android.views.tablet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.gestures.snapping.SnapPosition
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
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
import rbak.dtv.foundation.android.extensions.pxToDp
import rbak.dtv.foundation.android.views.mobile.MobileLazyRowView
import rbak.platform.extensions.getDeviceOrientation
import rbak.theme.android.extensions.ScreenWidthInDp
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.accessibilityBorder
import rbak.views.android.common.views.common.CommonTextView

import unnamed.DeviceOrientation
import unnamed.PlayerStateLocal
import unnamed.PlayerTypeHolder
import unnamed.PlayerUiModelList
import unnamed.PlayerViewType

private const val DEFAULT_PADDING_START = 24
private const val SPACE_BETWEEN_ITEMS = 56

@Composable
fun TabletChannelTitlesRowView(
    modifier: Modifier,
    tabs: PlayerUiModelList<String>,
    onTabClick: (Int) -> Unit,
    selectedIndex: Int,
) {
    val listState = rememberLazyListState()
    // Holds the last tab's width in pixels, zero until that tab is first placed; because it is
    // snapshot state, writing it recomposes the row with a new end padding.
    val selectedTabWidth = remember { mutableIntStateOf(0) }

    // Keyed on selectedIndex, so it runs on first composition and again on each change, cancelling
    // any scroll still animating for the previous index.
    LaunchedEffect(selectedIndex) {
        listState.animateScrollToItem(selectedIndex)
    }

    // With an 800dp screen and a 200dp last tab the end padding is 600dp minus the bounce padding;
    // a last tab wider than 776dp is clamped so that first term stays 24dp.
    MobileLazyRowView(
        modifier,
        listState,
        PaddingValues(
            start = Size.forDevice(mobile = DEFAULT_PADDING_START).value,
            // Leaves room so that the last tab can still be scrolled to the start
            end = (ScreenWidthInDp() - pxToDp(selectedTabWidth.intValue))
                .coerceAtLeast(DEFAULT_PADDING_START.dp) - calculateBouncePadding(),
        ),
        Arrangement.spacedBy(Size.forDevice(mobile = SPACE_BETWEEN_ITEMS).value),
        Alignment.CenterVertically,
        rememberSnapFlingBehavior(lazyListState = listState, snapPosition = SnapPosition.Start),
    ) {
        items(tabs.size) { index ->
            CommonTextView(
                modifier = Modifier
                    .then(
                        Modifier.onPlaced {
                            // Only the last tab's size is recorded, whichever tab is selected.
                            if (index == tabs.lastIndex) {
                                selectedTabWidth.intValue = it.size.width
                            }
                        }
                    )
                    .accessibilityBorder(
                        shape = CircleShape,
                    )
                    .debounceClickable {
                        onTabClick.invoke(index)
                    }
                    .semantics {
                        role = Role.Tab
                        // Lets accessibility services announce this label as a tab and whether it
                        // is the selected one.
                        selected = selectedIndex == index
                    },
                text = tabs[index],
                style = Theme.typography.h5,
                color = if (selectedIndex == index) Theme.colors.textPrimary else {
                    Theme.colors.textSecondary
                },
                maxLines = 3,
                overflow = TextOverflow.Visible,
                textAlign = TextAlign.Start,
            )
        }
    }
}

@Composable
private fun calculateBouncePadding(): Dp {
    // On a tablet in landscape the rail width plus a 16 size step is subtracted from the end
    // padding; otherwise a flat 24dp is.
    return if (isNavigationRailVertical()) {
        NavigationRailWidthInDp() + Size.forDevice(mobile = 16).value
    } else {
        DEFAULT_PADDING_START.dp
    }
}

@Composable
private fun isNavigationRailVertical(): Boolean {
    // Expects PlayerStateLocal to provide a PlayerTypeHolder; any other value makes the cast throw
    // ClassCastException.
    return (PlayerStateLocal.current as PlayerTypeHolder).viewType == PlayerViewType.TABLET &&
        getDeviceOrientation() == DeviceOrientation.LANDSCAPE
}
