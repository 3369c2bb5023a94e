package unnamed

import kotlinx.serialization.Serializable

/**
 * Holds the id a slug was found under and the product slug it resolves to.
 */
@Serializable
data class SlugLookupModel(
    val id: String,
    val slug: String? = null,
)
