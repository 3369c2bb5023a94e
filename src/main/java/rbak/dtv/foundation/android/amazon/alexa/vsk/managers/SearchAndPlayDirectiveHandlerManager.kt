/*
 * Handles the search-and-play directive by playing the first search result through a media
 * deeplink. canHandleDirective matches the name exactly. handleDirective uses only the payload's
 * result list.
 */
package rbak.dtv.foundation.android.amazon.alexa.vsk.managers

import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.DirectiveHandlerInterface
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.VskMediaDeeplinkLauncherInterface
import rbak.dtv.foundation.android.amazon.alexa.vsk.model.DirectivePayload
import timber.log.Timber

private const val SEARCH_AND_PLAY = "SearchAndPlay"

class SearchAndPlayDirectiveHandlerManager(
    private val mediaDeeplinkLauncherInterface: VskMediaDeeplinkLauncherInterface,
) : DirectiveHandlerInterface {

    override fun canHandleDirective(directiveName: String): Boolean {
        return directiveName == SEARCH_AND_PLAY
    }

    override suspend fun handleDirective(
        directiveName: String?,
        directivePayloadVersion: String?,
        directivePayload: DirectivePayload,
    ) {
        // A missing or empty result list ends handling with nothing launched, and later results
        // are never looked at.
        val searchResult = directivePayload.searchResults?.firstOrNull() ?: return

        val contentId = searchResult.externalIds?.redbullId

        // If the first result has no external ids, or lacks this id, it is logged as an error
        // instead of launched.
        if (contentId != null) {
            mediaDeeplinkLauncherInterface.launchDeeplink(contentId)
        } else {
            Timber.e("Could not find a valid content id. SearchResult: $searchResult")
        }
    }
}
