package unnamed

import kotlinx.serialization.Serializable

/** A rail of a collection whose cards play at once ([PlayableItem]). */
@Serializable
data class PlayableModel(val item: PlayableItem) : RailContent() {
    override fun hasItems(): Boolean = !item.items.isNullOrEmpty()
}

/**
 * The collection of a playable rail: its [title], whether the page's player is on
 * ([playbackState], from the product's dynamic data) and its cards.
 */
@Serializable
data class PlayableItem(
    val title: String,
    val playbackState: BooleanFlag?,
    val items: List<ProductModel>?,
)
