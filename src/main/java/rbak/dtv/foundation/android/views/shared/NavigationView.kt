/*
 * Chooses the main navigation layout for the current device: TV, then XR, then mobile as the
 * fallback. It passes the tabs, the selected index, the tab callback and the content slot to that
 * layout. The device type and app state come from composition locals. A NavigationViewModel scoped
 * to the current ViewModelStoreOwner supplies the user profile, which only the TV layout uses.
 */
package rbak.dtv.foundation.android.views.shared

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import rbak.dtv.foundation.android.core.LocalAppState
import rbak.dtv.foundation.android.models.shared.SectionData
import rbak.dtv.foundation.android.screens.main.MainViewTab
import rbak.dtv.foundation.android.screens.main.NavigationViewModel
import rbak.dtv.foundation.android.screens.main.mobile.MobileMainView
import rbak.dtv.foundation.android.screens.main.tv.NavMenuState
import rbak.dtv.foundation.android.screens.main.tv.TvMainView
import rbak.dtv.foundation.android.screens.main.xr.XrMainView

import unnamed.DeviceTypeKey
import unnamed.Errors
import kotlinx.collections.immutable.ImmutableList
import unnamed.isTv
import unnamed.isXr

@Composable
fun NavigationView(
    badges: ImmutableList<MainViewTab>,
    selectedTab: Int,
    secondaryBadges: ImmutableList<SectionData>,
    expanded: Boolean,
    onTabSelected: (Int) -> Unit,
    content: @Composable ((Boolean) -> Unit) -> Unit
) {
    val deviceInfo = DeviceTypeKey.LocalDeviceType.current
    val appState = LocalAppState.current
    // Without an owner, the failure is reported through Errors.illegalState and the function
    // returns early, so no layout is emitted.
    val owner = LocalViewModelStoreOwner.current ?: run {
        Errors.illegalState("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        return
    }

    val viewModel: NavigationViewModel = hiltViewModel(
        viewModelStoreOwner = owner,
        key = null,
    )

    // Starting from null means TvMainView receives a null profile until the view model's flow
    // first emits.
    val userProfile by viewModel.userProfile.collectAsState(initial = null)

    // Branch order decides ties, so a device for which both isTv and isXr are true gets the TV
    // layout.
    when {
        deviceInfo.isTv() -> TvMainView(
            index = selectedTab,
            badgeSet = badges,
            otherBadgeSet = secondaryBadges,
            flag = expanded,
            tokenInfo = userProfile,
            // On TV, selecting a tab also closes the navigation menu
            onSelect = selectedTabLambda@{ tabId ->
                onTabSelected(tabId)
                // This runs after the caller's callback, so the menu state changes only once the
                // new tab has been reported.
                appState.setNavMenuState(NavMenuState.ClosedVisible)
            },
            content = content
        )
        // The XR and mobile layouts receive neither the secondary badges, the expanded flag nor
        // the user profile.
        deviceInfo.isXr() -> XrMainView(
            selectedTabIndex = selectedTab,
            content = content,
            badgeSet = badges,
            onTabSelected = onTabSelected
        )
        else -> MobileMainView(
            selectedIndex = selectedTab,
            content = content,
            badges = badges,
            onTabSelected = onTabSelected
        )
    }
}
