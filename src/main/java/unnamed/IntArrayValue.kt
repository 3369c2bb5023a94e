/*
 * Wraps an IntArray so it can be serialized as a value.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
public data class IntArrayValue(
    val value: IntArray
) : SerializableValue
