package rbak.dtv.foundation.android.views.shared

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.hilt.lifecycle.viewmodel.compose.rememberHiltViewModelFactory
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import rbak.dtv.foundation.android.core.LocalAppState
import rbak.dtv.foundation.android.screens.main.NavigationViewModel
import rbak.dtv.foundation.android.screens.main.mobile.MobileMainView
import rbak.dtv.foundation.android.screens.main.tv.NavMenuState
import rbak.dtv.foundation.android.screens.main.tv.TvMainView
import rbak.dtv.foundation.android.screens.main.xr.XrMainView

import unnamed.ComposableFunction3
import unnamed.DeviceTypeKey
import unnamed.Errors
import unnamed.creationExtras
import kotlinx.collections.immutable.ImmutableList
import unnamed.isTv
import unnamed.isXr
import unnamed.viewModelFactoryOwner

@Composable
fun NavigationView(
    badges: ImmutableList<*>,
    selectedTab: Int,
    secondaryBadges: ImmutableList<*>,
    expanded: Boolean,
    onTabSelected: (Int) -> Unit,
    content: ComposableFunction3
) {
    val deviceInfo = DeviceTypeKey.LocalDeviceType.current
    val appState = LocalAppState.current
    // The view model cannot be scoped without an owner, so nothing is drawn if the error call
    // returns.
    val owner = LocalViewModelStoreOwner.current ?: run {
        Errors.illegalState("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        return
    }

    // With a null key the instance is keyed by class, so every call under the same owner shares
    // one NavigationViewModel.
    val viewModel: NavigationViewModel = viewModel(
        modelClass = NavigationViewModel::class,
        viewModelStoreOwner = owner,
        key = null,
        factory = rememberHiltViewModelFactory(owner.viewModelFactoryOwner()),
        extras = owner.creationExtras()
    )

    // The profile is null until the flow first emits, so TvMainView must handle a missing profile.
    val userProfile by viewModel.userProfile.collectAsState(initial = null)

    // TV is tested before XR, so a device matching both gets the TV layout.
    when {
        deviceInfo.isTv() -> TvMainView(
            selectedTab = selectedTab,
            badges = badges,
            secondaryBadges = secondaryBadges,
            expanded = expanded,
            userProfile = userProfile,
            // On TV, selecting a tab also closes the navigation menu
            onTabSelected = selectedTabLambda@{ tabId ->
                onTabSelected(tabId)
                appState.setNavMenuState(NavMenuState.ClosedVisible)
            },
            content = content
        )
        // Only the TV layout receives secondaryBadges, expanded and the user profile.
        deviceInfo.isXr() -> XrMainView(
            selectedTab = selectedTab,
            content = content,
            badges = badges,
            onTabSelected = onTabSelected
        )
        else -> MobileMainView(
            selectedTab = selectedTab,
            content = content,
            badges = badges,
            onTabSelected = onTabSelected
        )
    }
}
