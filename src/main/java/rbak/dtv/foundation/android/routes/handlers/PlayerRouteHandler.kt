/*
 * Turns product deep links matching the given content-type pattern into a player route, carrying
 * the content id, the locale from path links (null for scheme links) and the full URI.
 */
package rbak.dtv.foundation.android.routes.handlers

import rbak.dtv.foundation.android.routes.routes.PlayerNavigationRoute
import rbak.dtv.foundation.android.routes.routes.Route

class PlayerRouteHandler(deepLinkPattern: String) : ProductRouteHandler() {
    override val contentTypePattern: String = deepLinkPattern

    override fun createRoute(
        contentId: String,
        locale: String?,
        originalDeepLink: String,
    ): Route = PlayerNavigationRoute(
        productId = contentId,
        locale = locale,
        originalDeepLink = originalDeepLink,
    )
}
