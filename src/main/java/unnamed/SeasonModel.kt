package unnamed

/**
 * One season of a show's season rail: its collection [id], its [title] and its episodes.
 */
data class SeasonModel(
    val id: String,
    val title: String,
    val items: ItemList<ProductModel>?,
)
