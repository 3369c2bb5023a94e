package unnamed

/**
 * The kinds of rails of the search results, in the order their tabs show: the results of the
 * query, and the suggestions for it.
 */
enum class FlowState {
    TOP_RESULTS,
    SUGGESTIONS,
}
