package unnamed

/**
 * A request for the rails of product [productId] in [territory]; [RailCache] keeps its answer per
 * product and territory.
 */
data class RailRequest(
    val productId: String,
    val territory: Territory,
)
