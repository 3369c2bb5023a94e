/*
 * Converts between a Sprites list and a JSON object whose keys look like
 * sprites_<pixels>px_<tiles>t and whose values are strings. The wire format and descriptor reuse a
 * String-to-JsonElement map serializer.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.MapSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull

object SpriteMapSerializer : KSerializer<Sprites> {

    private val spritePattern = "^sprites_(\\d+)px_(\\d+)t$".toRegex()

    private val serializer = MapSerializer(String.serializer(), JsonElement.serializer())

    override val descriptor: SerialDescriptor = serializer.descriptor

    override fun deserialize(decoder: Decoder): Sprites {
        val data = serializer.deserialize(decoder)

        val sprites = data.mapNotNull { (key, value) ->
            val content = (value as? JsonPrimitive)?.contentOrNull ?: return@mapNotNull null
            // Keys that do not fully match the pattern are skipped; e.g. sprites_64px_4t gives
            // pixels 64 and tiles 4.
            val match = spritePattern.matchEntire(key) ?: return@mapNotNull null
            // toIntOrNull drops digit runs too large for Int.
            val pixels = match.groupValues[1].toIntOrNull() ?: return@mapNotNull null
            val tiles = match.groupValues[2].toIntOrNull() ?: return@mapNotNull null

            return@mapNotNull Sprite(content, pixels, tiles)
        }

        return Sprites(sprites)
    }

    override fun serialize(encoder: Encoder, value: Sprites) {
        // Sprites with equal pixels and tiles produce the same key, so associateBy keeps only the
        // last one.
        val data = value.variants.associateBy({ "sprites_${it.pixels}px_${it.tiles}t" }, {
            JsonPrimitive(it.value)
        })

        serializer.serialize(encoder, data)
    }
}
