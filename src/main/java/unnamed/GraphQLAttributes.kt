package unnamed

/**
 * Model for mapping attributes.
 */
data class GraphQLAttributes(
    val attributes: AttributeMap<String?, Any?>,
)
