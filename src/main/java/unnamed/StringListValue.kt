/*
 * Serializable value type that wraps a list of strings.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
internal data class StringListValue(val value: List<String>) : Value
