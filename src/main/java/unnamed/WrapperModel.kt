package unnamed

import kotlinx.serialization.Serializable

/**
 * The timeline rail of a show or an event page: its live (show) or playable (event) collections,
 * one tile each.
 */
@Serializable
data class WrapperModel(val tiles: List<RailTileItem>) : RailContent() {
    override fun hasItems(): Boolean = tiles.isNotEmpty()
}

/** One collection of a timeline rail: its [id], [title] and cards. */
@Serializable
data class RailTileItem(
    val id: String,
    val title: String,
    val items: List<ProductModel>?,
)
