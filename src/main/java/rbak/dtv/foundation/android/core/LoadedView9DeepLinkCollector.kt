/*
 * Handles each incoming Intent as a deep link. It raises deeplinkInFlight, waits until
 * consentBannerShown emits false, and then maps the Intent's data URI to a Route through
 * RouteInterface. Player routes are stored in pendingPlaybackDeeplink, main routes pop back to
 * their tab, and other routes are navigated to. Routing errors are logged rather than thrown.
 */
package rbak.dtv.foundation.android.core

import android.content.Intent
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.first
import rbak.dtv.foundation.android.interfaces.ConsentInterface
import rbak.dtv.foundation.android.interfaces.RouteInterface
import rbak.dtv.foundation.android.routes.routes.MainNavigationRoute
import rbak.dtv.foundation.android.routes.routes.PlayerNavigationRoute
import rbak.dtv.foundation.android.routes.routes.Route
import timber.log.Timber
import unnamed.logger

internal class LoadedView9DeepLinkCollector(
    private val consentManager: ConsentInterface,
    private val deeplinkInFlight: MutableState<Boolean>,
    private val routeManager: RouteInterface,
    private val navController: NavController,
    private val pendingPlaybackDeeplink: MutableState<PlayerNavigationRoute?>,
) : FlowCollector<Intent> {

    override suspend fun emit(value: Intent) {
        val data = value.data
        val action = value.action
        Timber.logger.d("Received new intent: $data (action: $action)")
        // This is raised before the consent wait, so it is already true while the collector is
        // suspended there.
        deeplinkInFlight.value = true
        // Wait until the consent banner is no longer shown
        consentManager.consentBannerShown.first(LoadedView9ConsentFlip())
        // The try covers only routing and navigation. The consent wait above sits outside it.
        try {
            // An Intent with no data URI ends here, after the flag was raised and consent was
            // awaited.
            val intent = value.data ?: return
            val route = routeManager.route(intent)
            if (route != null) {
                if (route is PlayerNavigationRoute) {
                    pendingPlaybackDeeplink.value = route
                } else if (route is MainNavigationRoute) {
                    // A tab or search link selects its tab in the main view, as a tab click does.
                    navController.popBackToMainView(route.selectedTabIndex)
                } else {
                    navController.navigate(route)
                }
            }
        } catch (e: NullPointerException) {
            // This narrower catch comes before the general Exception one, so it gets its own
            // message.
            Timber.logger.e("Deep link received, but nav graph is not built yet.")
        } catch (e: Exception) {
            Timber.logger.e("Error while processing deep link: $e")
        }
    }
}
