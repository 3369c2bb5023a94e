/*
 * Serializable bookmarks response; @Required makes both keys mandatory in input even though their
 * values may be null.
 */
package unnamed

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable

@Serializable
data class BookmarksResponseModel(
    @Required val meta: MetaModel? = null,
    @Required val bookmarks: Map<String, Bookmark>? = null
)
