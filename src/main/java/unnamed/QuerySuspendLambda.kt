/*
 * Emits one result into a flow collector: kind 0 sends the query text to the search service, and
 * any other kind passes the whole query to the handler.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector

class QuerySuspendLambda(
    private val source: SearchRepositoryImpl,
    private val query: SearchQuery,
    private val kind: Byte,
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        when (kind.toInt()) {
            0 -> collector.emit(source.searchService.search(query.text))
            else -> collector.emit((source.queryHandler as DefaultQueryHandler).handle(query))
        }
    }
}
