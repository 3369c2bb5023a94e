/*
 * Wraps a list of integers as a SerializableValue, marked with wfa.
 */
package unnamed

@wfa
data class IntListValue(val value: List<Int>) : SerializableValue
