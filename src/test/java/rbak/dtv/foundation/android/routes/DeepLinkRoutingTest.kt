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
import rbak.dtv.foundation.android.managers.RouteManager
import rbak.dtv.foundation.android.models.brand.DefaultBrandDeepLinkRoutes
import rbak.dtv.foundation.android.routes.handlers.DetailsRouteHandler
import rbak.dtv.foundation.android.routes.handlers.PlayerRouteHandler
import rbak.dtv.foundation.android.routes.routes.DetailsNavigationRoute
import rbak.dtv.foundation.android.routes.routes.PlayerNavigationRoute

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
}
