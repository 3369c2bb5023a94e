package unnamed

/**
 * A season made of models; it has content when the model list is not empty.
 *
 * @param models the season's models
 */
public data class Season(
  val models: ItemList<SeasonModel>,
) : SeasonBase() {

    /**
     * This is computed once at construction, from the models given then.
     */
    val hasModels: Boolean = !models.isEmpty()

    override fun hasItems(): Boolean = hasModels
}
