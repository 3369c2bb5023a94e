package unnamed

import kotlinx.serialization.Serializable

/**
 * The products found for a web slug; the first one counts.
 */
@Serializable
data class SlugLookupResponseModel(
    val data: List<SlugLookupModel>? = null,
)
