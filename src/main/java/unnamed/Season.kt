package unnamed

import kotlinx.serialization.Serializable

/**
 * A season made of models; it has content when the model list is not empty.
 *
 * @param models the season's models
 */
@Serializable
public data class Season(
  val models: ModelList<SeasonModel>,
) : SeasonBase<SeasonModel>() {

    /**
     * This is computed once at construction, from the models given then.
     */
    val hasModels: Boolean = !models.isEmpty()

    override fun hasContent(): Boolean = hasModels
}
