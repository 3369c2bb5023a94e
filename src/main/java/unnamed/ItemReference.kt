package unnamed

import kotlinx.serialization.Serializable

/**
 * The request a reference collection of a screen is loaded with (a [ProductCollectionModel]'s
 * `dynamicRequestData`), as the page response gives it.
 */
@Serializable
class ItemReference
