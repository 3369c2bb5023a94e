/*
 * Pairs an integer position with a value of any type, which may be null.
 */
package unnamed

data class IndexedValue(val index: Int, val value: Any?)
