package rbak.dtv.foundation.android.routes

import android.app.Application
import android.net.Uri
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rbak.dtv.foundation.android.extensions.routeHandlers
import rbak.dtv.foundation.android.managers.RouteManager
import rbak.dtv.foundation.android.models.shared.ScreenData
import rbak.dtv.foundation.android.models.brand.DefaultBrandDeepLinkRoutes
import rbak.dtv.foundation.android.routes.handlers.DetailsRouteHandler
import rbak.dtv.foundation.android.routes.handlers.PlayerRouteHandler
import rbak.dtv.foundation.android.routes.routes.AccountNavigationRoute
import rbak.dtv.foundation.android.routes.routes.DetailsNavigationRoute
import rbak.dtv.foundation.android.routes.routes.MainNavigationRoute
import rbak.dtv.foundation.android.routes.routes.PlayerNavigationRoute
import unnamed.ScreenType

/**
 * A deep link opens the screen of its product: the route manager, with the details and player
 * handlers as MainModule registers them for the brand's patterns, turns an app-scheme link or a web
 * path into the detail or player route, with the locale of a web path.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DeepLinkRoutingTest {

    private val routes = RouteManager().apply {
        addHandlers { handlers ->
            handlers.add(DetailsRouteHandler(DefaultBrandDeepLinkRoutes.detailsRoutePattern))
            handlers.add(PlayerRouteHandler(DefaultBrandDeepLinkRoutes.playerRoutePattern))
        }
    }

    private fun route(link: String) = runBlocking { routes.route(Uri.parse(link)) }

    @Test
    fun productLinksOpenTheirDetailOrPlayerRoute() {
        assertEquals(
            DetailsNavigationRoute(productId = "rally-sweden", locale = null, originalDeepLink = "rallytv://event/rally-sweden"),
            route("rallytv://event/rally-sweden"),
        )
        val web = "https://www.rally.example/en/videos/stage-4-onboard/extra"
        assertEquals(
            PlayerNavigationRoute(productId = "stage-4-onboard", locale = "en", originalDeepLink = web),
            route(web),
        )
    }

    @Test
    fun aLinkNoHandlerKnowsOpensNothing() {
        assertNull(route("https://www.rally.example/en/about"))
        assertNull(route("rallytv://settings/rally-sweden"))
    }

    /**
     * The configuration's screens: a tab link (app scheme or web path) opens its tab, a search link
     * of the app's scheme opens the search tab, and a screen outside the menu gets its own handler.
     */
    @Test
    fun configurationRoutesOpenTheirTabsSearchAndAccount() {
        val screens = listOf(
            ScreenData(id = "home", type = ScreenType.FEED, iconKey = null, showMenuItem = true, deepLinkRoutes = listOf("feed")),
            ScreenData(id = "browse", type = ScreenType.SEARCH, iconKey = null, showMenuItem = true, deepLinkRoutes = listOf("search")),
            ScreenData(id = "channels", type = ScreenType.EPG, iconKey = null, showMenuItem = true, deepLinkRoutes = listOf("epg", "guide")),
            ScreenData(id = "settings", type = ScreenType.ACCOUNT, iconKey = null, showMenuItem = false, deepLinkRoutes = listOf("settings")),
        )
        val configured = RouteManager().apply { addHandlers { it.addAll(screens.routeHandlers()) } }
        fun route(link: String) = runBlocking { configured.route(Uri.parse(link)) }

        assertEquals(MainNavigationRoute(selectedTabIndex = 2), route("rallytv://guide"))
        assertEquals(MainNavigationRoute(selectedTabIndex = 0), route("https://www.rally.example/en/feed"))
        assertEquals(MainNavigationRoute(selectedTabIndex = 1), route("rallytv://search?q=night%20stage"))
        assertEquals(AccountNavigationRoute, route("rallytv://settings"))
        assertNull(route("rallytv://search?q="))
    }
}
