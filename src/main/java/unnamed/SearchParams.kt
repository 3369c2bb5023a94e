package unnamed

/**
 * One search request: the [query], at most [limit] results of each kind, and the kinds of
 * results wanted ([selectedFlow]; null for every kind).
 */
data class SearchParams(
    val limit: Int,
    val query: String,
    val selectedFlow: List<FlowState>?,
)
