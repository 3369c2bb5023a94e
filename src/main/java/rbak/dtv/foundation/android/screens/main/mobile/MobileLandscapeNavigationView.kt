/*
 * Draws a vertical navigation rail for landscape phones, with one item for each tab and the item
 * at selectedIndex highlighted. The caller owns the selection state. A tap only reports the tapped
 * index through onTabSelected, so the highlight moves only when the caller passes a new
 * selectedIndex. Colours and the label style come from the shared Theme instance.
 */
package rbak.dtv.foundation.android.screens.main.mobile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationRail
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.NavigationRailItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import rbak.dtv.foundation.android.screens.main.MainViewTab
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView
import unnamed.DimensionsHolder
import kotlinx.collections.immutable.ImmutableList

/**
 * selectedIndex is compared with each tab's position in the list. A value outside 0 until
 * tabs.size, such as -1, leaves no item selected.
 */
@Composable
fun MobileLandscapeNavigationView(
    tabs: ImmutableList<MainViewTab>,
    selectedIndex: Int,
    onTabSelected: (index: Int) -> Unit,
) {
    // The same two colours serve both icon and label, so an item's icon and text always change
    // colour together.
    val selectedColor = Theme.instance.colors.white3
    val notSelectedColor = Theme.instance.colors.textSecondary

    NavigationRail(
        containerColor = Theme.instance.colors.dark3,
        contentColor = Theme.instance.colors.white3,
    ) {
        // Arrangement.Center inside a fillMaxHeight column groups the items in the vertical middle
        // of the rail instead of at its top. The vertical padding keeps them clear of the rail's
        // edges.
        Column(
            modifier = Modifier.fillMaxHeight().padding(vertical = DimensionsHolder.instance.forDevice(mobile = 12).dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The tab's position in the list is what gets reported: with three tabs, tapping the
            // second calls onTabSelected(1).
            tabs.forEachIndexed { index, screen ->
                NavigationRailItem(
                    selected = index == selectedIndex,
                    onClick = {
                        onTabSelected(index)
                    },
                    icon = {
                        screen.navIconView.painter?.let {
                            // A tab whose painter is null gets an empty icon slot, while its label
                            // is still shown.
                            Icon(
                                painter = it,
                                contentDescription = screen.navIconView.contentDescription,
                            )
                        }
                    },
                    label = {
                        CommonTextView(
                            text = screen.screenName,
                            style = Theme.instance.typography.tabBar,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                    },
                    alwaysShowLabel = true,
                    colors =
                        NavigationRailItemDefaults.colors(
                            selectedIconColor = selectedColor,
                            selectedTextColor = selectedColor,
                            indicatorColor = Theme.instance.colors.light20,
                            unselectedIconColor = notSelectedColor,
                            unselectedTextColor = notSelectedColor,
                        ),
                )
            }
        }
    }
}
