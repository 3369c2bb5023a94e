/*
 * Turns product deep links whose content type matches the given pattern into a details route,
 * using ProductRouteHandler's scheme and locale-path matching and passing the content id, locale
 * and full URI.
 */
package rbak.dtv.foundation.android.routes.handlers

import rbak.dtv.foundation.android.routes.routes.DetailsNavigationRoute
import rbak.dtv.foundation.android.routes.routes.Route

class DetailsRouteHandler(deepLinkPattern: String) : ProductRouteHandler() {
    override val contentTypePattern: String = deepLinkPattern

    override fun createRoute(
        contentId: String,
        locale: String?,
        originalDeepLink: String,
    ): Route = DetailsNavigationRoute(
        productId = contentId,
        locale = locale,
        originalDeepLink = originalDeepLink,
    )
}
