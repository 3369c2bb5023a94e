/*
 * Builds a JsonObject from tagged elements that alternate between key and value, as when encoding
 * a map. A primitive in key position becomes the pending tag, and the next element is stored under
 * that tag in the content map inherited from the base encoder. buildElement wraps that map.
 */
package unnamed

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

class TreeJsonEncoder(
    json: Json,
    nodeConsumer: NodeConsumer,
    variant: Byte,
) : BaseTreeJsonEncoder(json, nodeConsumer, variant) {
    /**
     * Starts true so that the first element is read as a key, and flips after every key and every
     * value.
     */
    var expectingKey = true
    lateinit var tag: String

    override fun encodeTaggedElement(
        tag: String,
        element: JsonElement,
    ) {
        // Only primitives can be keys; an object or array in key position throws an
        // invalid-key-kind error.
        if (expectingKey) {
            when (element) {
                is JsonPrimitive -> {
                    this.tag = element.content
                    expectingKey = false
                }

                is JsonObject -> throw ErrorMapper2.invalidKeyKindException(
                    MapKind
                )

                is JsonArray -> throw ErrorMapper2.invalidKeyKindException(
                    ListKind
                )
                else -> Errors.noWhenBranchMatched()
            }
        } else {
            (this.content as LinkedHashMap<String, JsonElement>)[this.tag] = element
            // After a value is stored the next element must be a key, so a repeated key overwrites
            // its earlier value in the map.
            expectingKey = true
        }
    }

    override fun buildElement(): JsonElement = JsonObject(this.content as LinkedHashMap<String, JsonElement>)
}
