package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class TopResult(
    val model: ResultModel,
) : SeasonBase() {
    /**
     * Computed once at construction; a null item list and an empty one both count as unpopulated.
     */
    private val hasItems: Boolean = !model.items.isNullOrEmpty()

    override fun isPopulated(): Boolean = hasItems
}
