package rbak.dtv.foundation.android.core.xr.nav

import rbak.dtv.foundation.android.screens.main.MainViewTab
import kotlinx.collections.immutable.ImmutableList

/**
 * The data the XR bar needs to render itself: the tabs, the selected tab, and the callbacks.
 *
 * - [mainViewTabs] - the top-level tabs
 * - [subMenuTabs] - the sub-menu tabs
 * - [selectedTabIndex] - the index of the selected tab
 * - [accountSelected] - whether the account destination is selected
 * - [onHomeScreen] - whether the user is on the home screen
 * - [onClickTab] - handles tab selection, receiving the tapped tab's index
 * - [onNavigateToAccount] - navigates to the account destination
 * - [onNavigateToDetail] - navigates to a detail destination
 * - [onCloseSearch] - leaves search, returning to the last selected tab that is not search
 */
data class XrNavBarData(
    val mainViewTabs: ImmutableList<MainViewTab>,
    val subMenuTabs: ImmutableList<MainViewTab>,
    val selectedTabIndex: Int,
    val accountSelected: Boolean,
    val onHomeScreen: Boolean,
    val onClickTab: (Int) -> Unit,
    val onNavigateToAccount: () -> Unit,
    val onNavigateToDetail: (String) -> Unit,
    val onCloseSearch: () -> Unit,
)
