package rbak.account.ui.auth

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import rbak.account.ui.dialog.DialogType
import rbak.dtv.foundation.android.extensions.findActivity
import unnamed.AuthenticationRoute
import unnamed.DialogDestination
import unnamed.LocalDeviceInfo
import unnamed.LoginError
import unnamed.isTv

/**
 * The sign-in of an [AuthenticationRoute]: the device code on TV, the sign-in page in the browser
 * elsewhere. The screen leaves the back stack once the sign-in ended, signed in or not.
 */
fun NavGraphBuilder.authentication(
    navController: NavHostController,
) {
    composable<AuthenticationRoute> { backStackEntry ->
        val route = backStackEntry.toRoute<AuthenticationRoute>()
        val close = { navController.popBackStack<AuthenticationRoute>(inclusive = true) }
        if (LocalDeviceInfo.current.isTv()) {
            val viewModel: TvAuthenticationViewModel = hiltViewModel()
            TvAuthenticationRoute(
                deviceCode = route.loginSessionId,
                onSuccess = { close() },
                onRefresh = { viewModel.createActivation(route.loginSessionId) },
                onCloseClick = { close() },
                viewModel = viewModel,
            )
        } else {
            MobileAuthenticationRoute(
                onComplete = { close() },
                onMissingBrowser = { navController.navigate(DialogDestination(DialogType.MissingBrowser)) },
            )
        }
    }
}

/**
 * Opens the sign-in page once; [onComplete] runs when the user signed in or left the page, then
 * [onMissingBrowser] when the device has no browser to show it.
 */
@Composable
private fun MobileAuthenticationRoute(
    onComplete: () -> Unit,
    onMissingBrowser: () -> Unit,
    viewModel: MobileAuthenticateViewModel = hiltViewModel(),
) {
    val activity = LocalContext.current.findActivity()
    LaunchedEffect(Unit) {
        var failure: Any? = null
        viewModel.signIn(activity) { failure = it }
        onComplete()
        if (failure == LoginError.BrowserNotAvailable) onMissingBrowser()
    }
}
