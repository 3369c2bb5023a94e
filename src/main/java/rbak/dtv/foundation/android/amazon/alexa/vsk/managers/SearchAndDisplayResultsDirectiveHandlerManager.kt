/*
 * Handles the search-and-display directive by publishing the spoken query and then opening the
 * search screen with it. canHandleDirective matches the directive name exactly. handleDirective
 * reads only the payload and ignores the name and version arguments.
 */
package rbak.dtv.foundation.android.amazon.alexa.vsk.managers

import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.DirectiveHandlerInterface
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.SearchQueryUpdater
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.VskSearchDeeplinkLauncherInterface
import rbak.dtv.foundation.android.amazon.alexa.vsk.model.DirectivePayload

private const val SEARCH_AND_DISPLAY_RESULTS = "SearchAndDisplayResults"

class SearchAndDisplayResultsDirectiveHandlerManager(
    private val searchDeeplinkLauncherInterface: VskSearchDeeplinkLauncherInterface,
    private val searchQueryUpdater: SearchQueryUpdater,
) : DirectiveHandlerInterface {

    override fun canHandleDirective(directiveName: String): Boolean {
        return directiveName == SEARCH_AND_DISPLAY_RESULTS
    }

    override suspend fun handleDirective(
        directiveName: String?,
        directivePayloadVersion: String?,
        directivePayload: DirectivePayload,
    ) {
        // A payload without search text or a query ends handling silently, so neither the query
        // nor the deeplink is touched.
        val searchQuery = directivePayload.searchText?.query ?: return
        // The query is emitted before the deeplink is launched.
        searchQueryUpdater.updateSearchQuery(searchQuery)
        searchDeeplinkLauncherInterface.launchDeeplink(searchQuery)
    }
}
