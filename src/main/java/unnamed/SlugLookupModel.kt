package unnamed

/**
 * Holds only an id, so its serialized form has just that one field.
 */
@SerializableModel
data class SlugLookupModel(
    val id: String
)
