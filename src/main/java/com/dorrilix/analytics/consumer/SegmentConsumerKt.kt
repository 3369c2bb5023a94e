/*
 * Converts any Kotlin value to a kotlinx JsonElement, recursing into maps and collections.
 */
package com.dorrilix.analytics.consumer

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

// convert something to a json element
// weird cases hit the fallback
internal fun Any?.toJsonElement(): JsonElement {
    // JsonElement is matched before Map and Collection so existing JsonObject and JsonArray values
    // pass through unchanged; any other type becomes its toString() string.
    return when (this) {
        null -> JsonNull
        is JsonElement -> this
        is String -> JsonPrimitive(this)
        is Number -> JsonPrimitive(this)
        is Boolean -> JsonPrimitive(this)
        is Map<*, *> -> JsonObject(this.mapNotNull { kvp ->
            if (kvp.key is String) {
                (kvp.key as String) to (kvp.value.toJsonElement())
            } else {
                // Non-String keys are dropped: {1: "a", "b": 2} becomes {"b": 2}.
                null
            }
        }.toMap())
        is Collection<*> -> JsonArray(this.map { i -> i.toJsonElement() })
        else -> JsonPrimitive(this.toString())
    }
}
