package rbak.account.ui.terminateaccount

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
private fun AnimatedContentScope.confirmRouteContent(
    viewModelFactory: ViewModelFactory,
    navigator: CountryNavigator,
    backStackEntry: RecomposeHighlighterModifier,
) {
    // Each callback is remembered against the navigator, so the same lambda survives recomposition
    // and is rebuilt only when a different navigator arrives.
    TerminateAccountConfirmRoute(
            viewModelFactory = viewModelFactory,
            onBack = remember(navigator) { { navigator.goBack() } },
            onBackToCountryUpdate = remember(navigator) { { navigator.addToBackStack(CountryScreen.CountryUpdate) } },
            onNext = remember(navigator) { { navigator.addToBackStack(CountryScreen.Confirm) } },
    )
}

@Composable
private fun AnimatedContentScope.successRouteContent(
    navigator: CountryNavigator,
    backStackEntry: RecomposeHighlighterModifier,
) {
    // The success and blocked screens only offer a way out, so their single callback pops the back
    // stack.
    TerminateAccountSuccessRoute(remember(navigator) { { navigator.goBack() } })
}

@Composable
private fun AnimatedContentScope.blockedRouteContent(
    navigator: CountryNavigator,
    backStackEntry: RecomposeHighlighterModifier,
) {
    TerminateAccountBlockedRoute(remember(navigator) { { navigator.goBack() } })
}
