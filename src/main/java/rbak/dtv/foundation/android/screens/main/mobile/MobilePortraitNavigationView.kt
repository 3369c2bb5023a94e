/*
 * Draws the bottom navigation bar for portrait phones, with one item for each tab and the item at
 * selectedIndex highlighted. Taps are reported as list indices through onTabSelected, and the
 * caller owns the selection. The label font shrinks when many tabs share a narrow screen. A spacer
 * stands in for a missing icon. Window insets are set to zero, so any system-bar padding has to
 * come from the caller's modifier.
 */
package rbak.dtv.foundation.android.screens.main.mobile

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.Icon
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import rbak.dtv.foundation.android.screens.main.MainViewTab
import rbak.theme.android.extensions.ScreenWidthInDp
import rbak.theme.android.themes.Theme
import unnamed.DimensionSpacer
import unnamed.DimensionsHolder
import kotlinx.collections.immutable.ImmutableList

/**
 * This is the tab count at which, together with a narrow screen, labels switch to the small font;
 * five or more tabs qualify.
 */
private const val MAX_TAB_COUNT = 5
/**
 * Screens narrower than this width in dp count as narrow for the label-size check.
 */
private const val SMALL_WIDTH_DP = 450

@Composable
fun MobilePortraitNavigationView(
    modifier: Modifier,
    tabs: ImmutableList<MainViewTab>,
    selectedIndex: Int,
    onTabSelected: (index: Int) -> Unit,
) {
    // Many tabs on a narrow screen get a smaller label font
    val isSmallTab = tabs.size >= MAX_TAB_COUNT && ScreenWidthInDp() < SMALL_WIDTH_DP.dp
    // With 5 tabs on a 400dp-wide screen, labels use 10sp. With 5 tabs at exactly 450dp, or 4 tabs
    // at 400dp, they keep the theme's tabBar size.
    val textStyle =
        if (isSmallTab) {
            // copy keeps every other property of the tabBar style and changes only the font size.
            Theme.instance.typography.tabBar.copy(fontSize = 10.sp)
        } else {
            Theme.instance.typography.tabBar
        }

    val selectedColor = Theme.instance.colors.white3
    val notSelectedColor = Theme.instance.colors.textSecondary

    NavigationBar(
        modifier = modifier,
        containerColor = Theme.instance.colors.dark3,
        contentColor = Theme.instance.colors.white3,
        tonalElevation = DimensionsHolder.instance.zero().dp,
        windowInsets = WindowInsets(0, 0, 0, 0),
    ) {
        // The tab's position in the list is the value passed to onTabSelected, not any property of
        // the tab itself.
        tabs.forEachIndexed { index, screen ->
            NavigationBarItem(
                selected = index == selectedIndex,
                onClick = {
                    onTabSelected(index)
                },
                icon = {
                    if (screen.navIconView.painter == null) {
                        // When there is no painter, a spacer sized 24 for both tablet and mobile
                        // fills the icon slot, so the label is not pulled up into the empty space.
                        DimensionSpacer(
                            modifier = Modifier,
                            height = DimensionsHolder.instance.forDevice(tablet = 24, mobile = 24).dp,
                        )
                    } else {
                        // The !! is reached only in the branch where painter has just been checked
                        // as non-null.
                        Icon(
                            painter = screen.navIconView.painter!!,
                            contentDescription = screen.navIconView.contentDescription,
                        )
                    }
                },
                label = {
                    Text(
                        text = screen.screenName,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = textStyle,
                    )
                },
                alwaysShowLabel = true,
                colors =
                    NavigationBarItemDefaults.colors(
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
