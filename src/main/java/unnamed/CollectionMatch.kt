package unnamed

/**
 * The collection [id] in which a page's [item] was found, with all the collection's [items]; the
 * first match names the collection of the page's header rail.
 */
data class CollectionMatch(
    val id: String,
    val item: ProductModel,
    val items: List<ProductModel>,
)
