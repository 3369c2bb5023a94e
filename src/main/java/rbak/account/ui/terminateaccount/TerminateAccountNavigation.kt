/*
 * Adds the account termination flow to a navigation graph as three type-safe destinations, and
 * each one renders a route composable whose callbacks drive the shared NavController. The
 * confirmation screen pushes the Success or Blocked destination depending on the outcome, and
 * those result screens only pop the back stack.
 */
package rbak.account.ui.terminateaccount

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import unnamed.CountryScreen
import unnamed.TerminateAccountArgs

@Composable
private fun AnimatedContentScope.confirmRouteContent(
    navigator: NavController,
    backStackEntry: NavBackStackEntry,
) {
    TerminateAccountConfirmRoute(
            route = backStackEntry.toRoute<TerminateAccountArgs>(),
            onBackClick = remember(navigator) { { navigator.popBackStack() } },
            onLoggedOut = remember(navigator) { { navigator.navigate(CountryScreen.Success) } },
            onAuthFailed = remember(navigator) { { navigator.navigate(CountryScreen.Blocked) } },
    )
}

@Composable
private fun AnimatedContentScope.successRouteContent(
    navigator: NavController,
    backStackEntry: NavBackStackEntry,
) {
    TerminateAccountSuccessRoute(remember(navigator) { { navigator.popBackStack() } })
}

@Composable
private fun AnimatedContentScope.blockedRouteContent(
    navigator: NavController,
    backStackEntry: NavBackStackEntry,
) {
    TerminateAccountBlockedRoute(remember(navigator) { { navigator.popBackStack() } })
}

/**
 * The account termination: its confirmation ([TerminateAccountArgs]), then the screen that tells
 * it is done ([CountryScreen.Success]) or that it can't be done ([CountryScreen.Blocked]).
 */
fun NavGraphBuilder.terminateAccount(navigator: NavController) {
    // Each destination is matched by its route type argument rather than by a string path.
    composable<TerminateAccountArgs> { confirmRouteContent(navigator, it) }
    composable<CountryScreen.Success> { successRouteContent(navigator, it) }
    composable<CountryScreen.Blocked> { blockedRouteContent(navigator, it) }
}
