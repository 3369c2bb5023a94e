/*
 * Wraps a TopResultsModel; whether its items are non-empty is computed once at construction.
 */
package unnamed

data class TopResult(
    val model: TopResultsModel,
) : SeasonBase() {
    private val hasItems: Boolean = !model.items.isNullOrEmpty()

    override fun hasItems(): Boolean = hasItems
}
