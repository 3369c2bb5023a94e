/*
 * Returns the interactive route when the whole URI (any word scheme, then the pattern) or its path
 * (one leading segment, then the pattern) matches completely, and null otherwise; the pattern goes
 * into the regex unescaped.
 */
package rbak.dtv.foundation.android.routes.handlers

import android.net.Uri

import rbak.dtv.foundation.android.routes.routes.InteractiveNavigationRoute
import rbak.dtv.foundation.android.routes.routes.Route

class InteractiveRouteHandler(deepLinkPattern: String) : RouteHandler {
    private val routeRegex = Regex("^(\\w+://|/[\\w-]+/)($deepLinkPattern)$")

    override operator fun invoke(uri: Uri): Route? {
        val matchesRoute = routeRegex.matches(uri.toString()) || routeRegex.matches(uri.path ?: "")
        return if (matchesRoute) {
            InteractiveNavigationRoute
        } else {
            null
        }
    }
}
