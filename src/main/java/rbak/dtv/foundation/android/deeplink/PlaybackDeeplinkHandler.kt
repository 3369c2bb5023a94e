package rbak.dtv.foundation.android.deeplink

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavController
import rbak.dtv.foundation.android.core.navigateToDetail
import rbak.dtv.foundation.android.extensions.navigateToPlayer
import rbak.dtv.foundation.android.interfaces.LocalBrandSwitcher
import rbak.dtv.foundation.android.player.chromecast.PlayerRouterViewModel
import rbak.dtv.foundation.android.routes.routes.PlayerNavigationRoute
import rbak.dtv.foundation.android.screens.player.PlayerEntitlementsCheckerView
import unnamed.PopTargetRoute
import unnamed.popTo

/** Handles a player deeplink. When entitlements are supported, [PlayerEntitlementsCheckerView] decides between starting playback and opening the detail screen; otherwise playback starts right away. */
@Composable
fun PlaybackDeeplinkHandler(
    route: PlayerNavigationRoute,
    navigator: NavController,
    model: PlayerRouterViewModel,
    onFinished: () -> Unit
) {
    val context = LocalContext.current
    val brandManager = LocalBrandSwitcher.current
    val selectedBrand = brandManager.selectedBrand
    val supportsEntitlement = selectedBrand.brand.brandConfig.supportsEntitlement

    // Remember the "navigate to player, then finish" lambda so it is stable across recompositions.
    val launchPlayback = remember(context, navigator, route, model, onFinished) {
        { navigateToPlayerThenLaunch(context, navigator, route, model, onFinished) }
    }

    if (supportsEntitlement) {
        val onGranted = launchPlayback

        // Remember the detail navigation callback so it is stable across recompositions.
        val onDeniedThenLaunched = remember(onFinished, navigator, route) {
            { openDetailAfterLaunch(onFinished, navigator, route) }
        }

        // A failed check only calls onFinished and navigates to neither the player nor the detail
        // screen.
        PlayerEntitlementsCheckerView(
            productId = route.productId,
            onEntitlementCheckPassed = onGranted,
            onNavigateBack = onFinished,
            originalDeepLink = route.originalDeepLink,
            onEntitlementCheckFailedRedirect = onDeniedThenLaunched
        )
    } else {
        // Without entitlement support, launch playback as soon as the route is composed.
        LaunchedEffect(route) {
            // Keyed on route, so recomposing with the same route does not start playback again,
            // while a new route does.
            launchPlayback()
        }
    }
}

/** Navigates to the player, then invokes [onFinished]. */
private fun navigateToPlayerThenLaunch(
    context: Context,
    navigator: NavController,
    route: PlayerNavigationRoute,
    model: PlayerRouterViewModel,
    onFinished: () -> Unit
) {
    context.navigateToPlayer(
        navController = navigator,
        productId = route.productId,
        locale = route.locale,
        playerRouterViewModel = model
    )
    // Runs only after navigateToPlayer returns; if that call throws, onFinished is never invoked.
    onFinished()
}

/** Invokes [onFinished], pops back to [PopTargetRoute] inclusively and opens the content detail. */
private fun openDetailAfterLaunch(
    onFinished: () -> Unit,
    navigator: NavController,
    route: PlayerNavigationRoute
) {
    // Here onFinished runs before any navigation, whereas the granted path calls it only after
    // navigating to the player.
    onFinished()
    // The inclusive pop also removes PopTargetRoute itself, so the detail screen is pushed onto
    // whatever lies below it.
    navigator.popTo(PopTargetRoute, inclusive = true)
    navigator.navigateToDetail(route.productId)
}
