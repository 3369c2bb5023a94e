/*
 * Resolves deep links to the main screen with a chosen tab. All tabs' route strings are joined
 * into one alternation, which is matched against the full URI after a word scheme and then against
 * the path after one leading segment. The matched text is looked up in the map to find the owning
 * tab index.
 */
package rbak.dtv.foundation.android.routes.handlers

import android.net.Uri

import rbak.dtv.foundation.android.extensions.getValue
import rbak.dtv.foundation.android.routes.routes.MainNavigationRoute
import rbak.dtv.foundation.android.routes.routes.Route

class MainRouteHandler(
    private val tabRoutes: Map<Int, Set<String>>,
) : RouteHandler {
    private val tabRoutesPattern = tabRoutes.values.flatten().joinToString("|")

    private val appSchemaRegex = Regex("^\\w+://(?<$TAB_ROUTE_GROUP>$tabRoutesPattern)$")

    private val pathRegex = Regex("^/[\\w-]+/(?<$TAB_ROUTE_GROUP>$tabRoutesPattern)$")

    override operator fun invoke(uri: Uri): Route? {
        val appSchemaMatchResult = appSchemaRegex.find(uri.toString())
        return extractTabRouteAndCreateRoute(appSchemaMatchResult) ?: extractTabRouteAndCreateRoute(pathRegex.find(uri.path ?: ""))
    }

    private fun extractTabRouteAndCreateRoute(matchResult: MatchResult?): Route? {
        return matchResult?.groups?.getValue(TAB_ROUTE_GROUP)?.let { tabRoute ->
            if (tabRoutes.none { (_, routes) -> tabRoute in routes }) {
                null
            } else {
                // If a route string is listed under several tabs, the first entry in the map's
                // iteration order wins.
                val tabIndex = tabRoutes.entries.first { (_, routes) -> tabRoute in routes }.key
                MainNavigationRoute(
                    selectedTabIndex = tabIndex,
                )
            }
        }
    }
}

private const val TAB_ROUTE_GROUP = "tabRoute"
