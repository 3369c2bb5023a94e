/*
 * Search rail data; each instance built without a session id gets a fresh random UUID.
 */
package unnamed

import java.util.UUID

data class SearchRailModel @JvmOverloads constructor(
    val searchSessionId: String = UUID.randomUUID().toString(),
    val id: String,
    val searchType: FlowState,
    val title: String,
    val content: SeasonBase
)
