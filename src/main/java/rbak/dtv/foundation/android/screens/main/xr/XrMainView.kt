/*
 * Lays out the main screen as a full-size row holding an optional side navigation bar and a
 * content column. With the XR variant the tabs are published to the XR navigation bar. Otherwise a
 * landscape navigation view sits left of the content. There, each tab change goes to the caller
 * and then asks the content column to take accessibility focus.
 */
@file:JvmName("XrMainViewKt")

package rbak.dtv.foundation.android.screens.main.xr

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.semantics.isTraversalGroup
import androidx.compose.ui.semantics.semantics
import kotlinx.collections.immutable.persistentListOf
import rbak.dtv.foundation.android.core.default
import rbak.dtv.foundation.android.core.xr.XrNavBarSlot
import rbak.dtv.foundation.android.core.xr.nav.rememberXrNavBarData
import rbak.dtv.foundation.android.screens.main.mobile.MobileLandscapeNavigationView
import rbak.theme.android.extensions.xrVariantLocal
import rbak.theme.android.themes.Theme
import unnamed.BadgeSet
import rbak.dtv.foundation.android.screens.main.MainViewTab

@Composable
fun XrMainView(
    badgeSet: BadgeSet<MainViewTab>,
    selectedTabIndex: Int,
    onTabSelected: (Int) -> Unit,
    content: @Composable ((Boolean) -> Unit) -> Unit,
) {
    val xrVariant = xrVariantLocal.current

    val xrContentAccessibilityFocus = rememberXrContentAccessibilityFocus()

    // In the XR layout the tabs are in the XR navigation bar, which the host draws from this data.
    if (xrVariant) {
        // onHomeScreen is true when the selected index equals default(badgeSet), or 0 when that is
        // null. For example, with no default and selectedTabIndex 0 it is true. Account and detail
        // navigation are no-ops here.
        XrNavBarSlot(
            rememberXrNavBarData(
                mainViewTabs = badgeSet,
                subMenuTabs = persistentListOf(),
                selectedTabIndex = selectedTabIndex,
                accountSelected = false,
                onHomeScreen = selectedTabIndex == (default(badgeSet) ?: 0),
                onClickTab = onTabSelected,
                onNavigateToAccount = {},
                onNavigateToDetail = {},
            )
        )
    }

    // Marking the row as a traversal group keeps the navigation and the content together in
    // accessibility reading order.
    Row(
        modifier = Modifier
            .fillMaxSize()
            .semantics { isTraversalGroup = true }
            .background(Theme.instance.colors.dark4),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        if (!xrVariant) {
            MobileLandscapeNavigationView(badgeSet, selectedTabIndex, { newIndex ->
                onTabSelected(newIndex)
                // Runs after the caller's handler. In the XR path, onClickTab passes onTabSelected
                // directly, so focus is not moved there.
                xrContentAccessibilityFocus.onTabSelected()
            })
        }

        // focusRequester plus focusable makes this column the target that onTabSelected focuses
        // after its delay.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .focusRequester(xrContentAccessibilityFocus.focusRequester)
                .focusable(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The Boolean callback handed to content ignores its argument.
            content { }
        }
    }
}
