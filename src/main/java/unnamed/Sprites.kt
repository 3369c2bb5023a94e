/*
 * Holds a list of sprite variants, serialized through the custom SpriteMapSerializer.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable(with = SpriteMapSerializer::class)
data class Sprites(
    val variants: List<Sprite>
)
