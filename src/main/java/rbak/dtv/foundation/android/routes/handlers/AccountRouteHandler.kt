package rbak.dtv.foundation.android.routes.handlers

import android.net.Uri

import rbak.dtv.foundation.android.routes.routes.AccountNavigationRoute
import rbak.dtv.foundation.android.routes.routes.Route

/**
 * Handles navigation to the Account section of the app.
 * Matches app schema links and locale-prefixed paths that end with the given deep link pattern.
 */
class AccountRouteHandler(deepLinkPattern: String) : RouteHandler {
    private val routeRegex = Regex("^(\\w+://|/[\\w-]+/)($deepLinkPattern)$")

    override fun invoke(uri: Uri): Route? {
        // The path is tried as well because a web link's full string also holds scheme and host.
        val matchesRoute = routeRegex.matches(uri.toString()) ||
            routeRegex.matches(uri.path ?: "")
        return if (matchesRoute) AccountNavigationRoute else null
    }
}
