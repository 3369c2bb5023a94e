package rbak.dtv.foundation.android.routes.handlers

import android.net.Uri

import rbak.dtv.foundation.android.extensions.getValue
import rbak.dtv.foundation.android.routes.routes.MainNavigationRoute
import rbak.dtv.foundation.android.routes.routes.Route

/**
 * Handles navigation to the Search section of the app after a deep link of type `<scheme>://search?q={param}`.
 * This handler matches the URI pattern and navigates to the search tab.
 */
class SearchRouteHandler(
    private val searchTabIndex: Int,
) : RouteHandler {
    /**
     * Any scheme matches, as in the other handlers; a second parameter after q, or an empty q,
     * fails.
     */
    private val uriRegex = Regex("^\\w+://search\\?q=(?<$SEARCH_QUERY_GROUP>[^&]+)$")

    override operator fun invoke(uri: Uri): Route? {
        val uriMatchResult = uriRegex.find(uri.toString())
        return uriMatchResult?.let {
            // The search query is read but not passed on to the route.
            val searchQuery = uriMatchResult.groups.getValue(SEARCH_QUERY_GROUP)
            MainNavigationRoute(searchTabIndex)
        }
    }
}

private const val SEARCH_QUERY_GROUP = "searchQuery"
