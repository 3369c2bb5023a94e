package unnamed

import kotlinx.serialization.Serializable

/**
 * One season of a show's season rail: its collection [id], its [title] and its episodes.
 */
@Serializable
data class SeasonModel(
    val id: String,
    val title: String,
    @Serializable(with = ItemListSerializer::class) val items: ItemList<ProductModel>?,
)
