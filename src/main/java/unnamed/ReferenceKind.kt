package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The list type of a collection (`list_type`): a reference collection, whose items the app
 * resolves itself (favorites, continue watching), or any other collection.
 */
@Serializable
enum class ReferenceKind {
    @SerialName("reference") Reference,
    @SerialName("unknown") Unknown,
}
