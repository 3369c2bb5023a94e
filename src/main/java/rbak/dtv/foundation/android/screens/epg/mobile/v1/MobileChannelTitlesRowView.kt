/*
 * Renders a horizontal strip of channel titles as tabs and scrolls the selected tab to the middle
 * of the viewport. One LazyListState is shared by the centering effect, the snap fling behavior
 * and the lazy row. The centering effect restarts each time selectedIndex changes. Side padding
 * and half-screen-wide items let even the first and last tabs reach the center. buildTabItems
 * emits one tabItemContent per title, which styles and marks the selected tab and reports clicks
 * by index.
 */
package rbak.dtv.foundation.android.screens.epg.mobile.v1

import androidx.compose.foundation.gestures.animateScrollBy
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import rbak.dtv.foundation.android.extensions.debounceClickable
import rbak.dtv.foundation.android.views.mobile.MobileLazyRowView
import rbak.theme.android.extensions.ScreenWidthInDpValue
import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.accessibilityBorder
import rbak.views.android.common.views.common.CommonTextView

import unnamed.DimensionsHolder
import kotlinx.collections.immutable.ImmutableList

/**
 * A horizontally scrollable row of channel title tabs for mobile devices.
 * The selected tab is centered and scrolls automatically when selection changes.
 *
 * @param tabs List of channel titles.
 * @param selectedIndex Index of the currently selected tab.
 * @param onTabClick Lambda invoked when a tab is clicked, receives tab index.
 */
@Composable
fun MobileChannelTitlesRowView(
    modifier: Modifier,
    tabs: ImmutableList<String>,
    onTabClick: (Int) -> Unit,
    selectedIndex: Int
) {
    val listState = rememberLazyListState()

    // Animate scroll to center selected tab
    LaunchedEffect(selectedIndex) {
        val layoutInfo = listState.layoutInfo
        // Item geometry is only available for laid-out items, so the lookup fails when the
        // selected tab is off screen.
        var selectedItem = layoutInfo.visibleItemsInfo.firstOrNull { it.index == selectedIndex }

        if (selectedItem == null) {
            // An instant jump makes the tab laid out and measurable. If the second lookup still
            // finds nothing, centering is skipped.
            listState.scrollToItem(index = selectedIndex)
            selectedItem = listState.layoutInfo.visibleItemsInfo
                .firstOrNull { it.index == selectedIndex }
        }

        if (selectedItem != null) {
            // Offsets are in pixels. Example: viewport 0..400 has center 200, and an item at
            // offset 300 with size 200 has center 400. The delta of 200 scrolls the content so
            // that the item's center lands at 200.
            val viewportCenter =
                (listState.layoutInfo.viewportStartOffset + listState.layoutInfo.viewportEndOffset) / 2
            val itemCenter =
                (selectedItem.offset + (selectedItem.offset + selectedItem.size)) / 2
            val scrollDelta = (itemCenter - viewportCenter).toFloat()

            // This avoids starting an animation when the tab is already centered.
            if (scrollDelta != 0f) {
                listState.animateScrollBy(scrollDelta)
            }
        }
    }

    // Compute horizontal padding to center selected item
    val screenWidth = ScreenWidthInDpValue()
    // Padding works out to a quarter of the screen on each side. For a 360 dp screen, items are
    // 180 dp wide and padding is 90 dp, so an item at either end can sit centered.
    val itemWidth = screenWidth * 0.5f
    val contentPadding = (screenWidth / 2 - itemWidth / 2f).dp
    // With zero spacing, the centering geometry depends only on item width and padding.
    val horizontalArrangement = Arrangement.spacedBy(DimensionsHolder.instance.zero().value)

    MobileLazyRowView(
        modifier = modifier,
        state = listState,
        values = PaddingValues(horizontal = contentPadding),
        horizontal = horizontalArrangement,
        vertical = Alignment.CenterVertically,
        behavior = rememberSnapFlingBehavior(listState),
        content = { buildTabItems(tabs, selectedIndex, itemWidth, onTabClick, this) }
    )
}

private fun buildTabItems(
    tabs: ImmutableList<String>,
    selectedIndex: Int,
    itemWidth: Float,
    onTabClick: (Int) -> Unit,
    scope: LazyListScope
) {
    // Items are keyed by position only, so each lambda receives the tab's index.
    scope.items(tabs.size) { index ->
        tabItemContent(index, selectedIndex, onTabClick, tabs, itemWidth)
    }
}

@Composable
private fun LazyItemScope.tabItemContent(
    index: Int,
    selectedIndex: Int,
    onTabClick: (Int) -> Unit,
    tabs: ImmutableList<String>,
    itemWidth: Float,
) {
    val theme = Theme.instance
    // Selection is decided purely by index equality, which is also reused for the semantics flag.
    val textColor = if (selectedIndex == index) theme.colors.textPrimary else theme.colors.textSecondary

    Box(
        modifier = Modifier
            .width(itemWidth.dp)
            .accessibilityBorder(CircleShape)
            .debounceClickable { onTabClick(index) }
            .semantics {
                role = Role.Tab
                // Accessibility services get the same selected state that the text color shows
                // visually.
                selected = (selectedIndex == index)
            },
        contentAlignment = Alignment.Center
    ) {
        // Long titles wrap to at most three lines and are not ellipsized.
        CommonTextView(
            modifier = Modifier.padding(horizontal = DimensionsHolder.instance.forDevice(mobile = 6).value),
            text = tabs[index],
            style = theme.typography.h5,
            color = textColor,
            maxLines = 3,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Visible
        )
    }
}
