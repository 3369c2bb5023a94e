/*
 * Holds the latest voice search query as a shared flow that directive handlers update and screens
 * collect.
 */
package rbak.dtv.foundation.android.amazon.alexa.vsk.managers

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.SearchQueryUpdater
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.VskSearchQueryInterface

class VskSearchQueryManager : VskSearchQueryInterface, SearchQueryUpdater {

    /**
     * replay = 1 keeps the last query, so a collector that subscribes after the directive still
     * receives it.
     */
    private val _searchQuery = MutableSharedFlow<String>(replay = 1)

    override val searchQuery: SharedFlow<String> = _searchQuery.asSharedFlow()

    override suspend fun updateSearchQuery(query: String) {
        _searchQuery.emit(query)
    }
}
