package rbak.account.ui.settings

import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import kotlinx.coroutines.launch
import kotlinx.serialization.Serializable
import rbak.account.ui.changepassword.changePassword
import rbak.account.ui.countryOfResidence.CountryType
import rbak.account.ui.signout.signOut
import unnamed.CountryScreen
import unnamed.DeviceType
import unnamed.DeviceTypeKey
import unnamed.ExternalMenuItemConfig
import unnamed.TerminateAccountArgs

/** The route of the manage-account screen. */
@Serializable
data object ManageAccountRoute

/** The route of the password reset. */
@Serializable
data object ChangePasswordRoute

/** The route of the sign-out. */
@Serializable
data object SignOutRoute

/**
 * The manage-account screen (with the [menuItems] of other features among its rows) and the
 * password reset and sign-out it leads to. Its country row opens the country list, and its
 * termination row the termination's confirmation when [isAccountTerminable], else the screen
 * that tells the account can't be terminated. A finished sign-out leaves the manage-account screen.
 */
fun NavGraphBuilder.manageAccount(
    navController: NavHostController,
    menuItems: List<ExternalMenuItemConfig>,
    isAccountTerminable: suspend () -> Boolean,
) {
    composable<ManageAccountRoute> {
        val scope = rememberCoroutineScope()
        val onCountry: () -> Unit = { navController.navigate(CountryType.CountryListScreen) }
        val onPassword: () -> Unit = { navController.navigate(ChangePasswordRoute) }
        val onTerminate: () -> Unit = {
            scope.launch { navController.navigate(if (isAccountTerminable()) TerminateAccountArgs else CountryScreen.Blocked) }
        }
        val onSignOut: () -> Unit = { navController.navigate(SignOutRoute) }
        when (DeviceTypeKey.current.deviceType) {
            DeviceType.TV -> ManageAccountScreenTv(navController, menuItems, onCountry, onPassword, onTerminate, onSignOut)
            else -> ManageAccountScreenMobile(
                navController, menuItems, onCountry, onPassword, onTerminate, onSignOut,
                onBackClick = { navController.popBackStack() },
            )
        }
    }
    composable<ChangePasswordRoute>(content = changePassword(navController))
    composable<SignOutRoute> {
        signOut(navController, onFinish = { navController.popBackStack<ManageAccountRoute>(inclusive = true) })
    }
}
